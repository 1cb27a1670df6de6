/*
 * Home-screen subgraph of the root component, inheriting its bindings. It opens one child graph
 * for the events pages and one for an event's landing page, each from the module instance passed
 * in.
 */
package com.zalviren.carbon.dagger.controller.home;

import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingModule;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsModule;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsSubComponent;

import dagger.Subcomponent;

@Subcomponent
public interface HomeControllerComponent {
    EventsSubComponent createEventsSubComponent(EventsModule eventsModule);

    EventLandingSubComponent createEventLandingSubComponent(EventLandingModule eventLandingModule);
}

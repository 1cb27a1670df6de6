/*
 * Child graph for an event's landing page. It injects the QR toolbar fragment, exposes the shared
 * event interactor, and opens the overview graph, whose presenter is built on that interactor.
 */
package com.zalviren.carbon.dagger.controller.home.events.landing;

import com.zalviren.carbon.dagger.controller.home.events.overview.EventOverviewModule;
import com.zalviren.carbon.dagger.controller.home.events.overview.EventOverviewSubComponent;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.qr.fragment.QrToolbarFragment;

import dagger.Subcomponent;

@Subcomponent(modules = EventLandingModule.class)
public interface EventLandingSubComponent {
    EventOverviewSubComponent createEventOverviewSubComponent(EventOverviewModule eventOverviewModule);

    void inject(QrToolbarFragment fragment);

    EventInteractor eventInteractor();
}

/*
 * Binds the presenters for the events home pages. Each is built on the parent graph's event
 * interactor, and neither is scoped, so every injection creates a new instance.
 */
package com.zalviren.carbon.dagger.controller.home.events.preview;

import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.EventsHomeToolbarPresenter;
import com.zalviren.carbon.view.home.pages.events.EventsHomeToolbarPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.list.EventListPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.list.community.CommunityListPresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class EventsModule {
    @Provides
    EventsHomeToolbarPresenter provideEventsHomeToolbarPresenter(EventInteractor eventInteractor) {
        return new EventsHomeToolbarPresenterImpl(eventInteractor);
    }

    @Provides
    CommunityListPresenter provideCommunityListPresenter(EventInteractor eventInteractor) {
        // The community list reuses the generic event list presenter. It passes isEventCommunity
        // as its predicate, which is true only for non-null events whose type is community.
        return new EventListPresenterImpl(eventInteractor, EventHelper::isEventCommunity);
    }
}

/*
 * Child graph for the events home pages. It injects the toolbar and community list fragments,
 * exposes the event interactor, and opens the overview and search graphs, which reach the same
 * interactor through this parent.
 */
package com.zalviren.carbon.dagger.controller.home.events.preview;

import com.zalviren.carbon.dagger.controller.home.events.overview.EventOverviewModule;
import com.zalviren.carbon.dagger.controller.home.events.overview.EventOverviewSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.search.SearchModule;
import com.zalviren.carbon.dagger.controller.home.events.search.SearchSubComponent;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.EventsHomeToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.list.community.CommunityListFragment;

import dagger.Subcomponent;

@Subcomponent(modules = EventsModule.class)
public interface EventsSubComponent {
    void inject(EventsHomeToolbarFragment fragment);

    void inject(CommunityListFragment fragment);

    /**
     * The same singleton the root graph provides.
     */
    EventInteractor eventInteractor();

    EventOverviewSubComponent createEventOverviewSubComponent(EventOverviewModule eventOverviewModule);

    SearchSubComponent createSearchSubComponent(SearchModule searchModule);
}

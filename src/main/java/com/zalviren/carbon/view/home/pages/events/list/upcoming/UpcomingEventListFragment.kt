/*
 * Lists the user's events that are not past, current ones included, leaving out communities. It
 * shows them with the plain event adapter.
 */
package com.zalviren.carbon.view.home.pages.events.list.upcoming

import com.zalviren.carbon.R
import com.zalviren.carbon.provider.helper.EventHelper
import com.zalviren.carbon.view.home.pages.events.list.EventListFragment
import com.zalviren.carbon.view.home.pages.events.list.EventListPresenter
import com.zalviren.carbon.view.home.pages.events.list.EventListPresenterImpl
import com.zalviren.carbon.view.home.pages.events.list.EventListView
import com.zalviren.carbon.view.home.pages.events.list.adapter.EventListAdapter

/**
 * The signed-in user's current and upcoming events.
 */
class UpcomingEventListFragment : EventListFragment<EventListAdapter, EventListView, EventListPresenter>() {

    override fun initPresenter(): EventListPresenter {
        // Uses the same community check as the past list, with the past check inverted.
        return EventListPresenterImpl(eventsSubComponent.eventInteractor()) {
            !EventHelper.isEventCommunity(it) && !EventHelper.isEventPast(it)
        }
    }

    override fun initRecyclerAdapter(): EventListAdapter {
        return EventListAdapter(itemClickListener)
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_event_list
    }

    override fun initBaseView(): EventListView {
        return this
    }

    /**
     * Passes itself as the builder type, so the inherited setters return Builder.
     */
    class Builder : EventListBuilder<Builder, UpcomingEventListFragment>() {
        override fun initClass(): Class<UpcomingEventListFragment> {
            return UpcomingEventListFragment::class.java
        }
    }
}

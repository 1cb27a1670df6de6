/*
 * Lists the user's ended events that are not communities. It uses the shared event list presenter
 * with its own filter and the past event adapter, and the fragment serves as its own view.
 */
package com.zalviren.carbon.view.home.pages.events.list.past

import com.zalviren.carbon.R
import com.zalviren.carbon.provider.helper.EventHelper
import com.zalviren.carbon.view.home.pages.events.list.EventListFragment
import com.zalviren.carbon.view.home.pages.events.list.EventListPresenter
import com.zalviren.carbon.view.home.pages.events.list.EventListPresenterImpl
import com.zalviren.carbon.view.home.pages.events.list.EventListView
import com.zalviren.carbon.view.home.pages.events.list.past.adapter.PastEventListAdapter

/**
 * The signed-in user's events that have ended.
 */
class PastEventListFragment : EventListFragment<PastEventListAdapter, EventListView, EventListPresenter>() {

    override fun initPresenter(): EventListPresenter {
        // The interactor comes from the events subcomponent, which is created on first access if
        // the builder gave none. An event is kept only if it is not a community and is past.
        return EventListPresenterImpl(eventsSubComponent.eventInteractor()) {
            !EventHelper.isEventCommunity(it) && EventHelper.isEventPast(it)
        }
    }

    override fun initRecyclerAdapter(): PastEventListAdapter {
        return PastEventListAdapter(itemClickListener)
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
    class Builder : EventListBuilder<Builder, PastEventListFragment>() {
        override fun initClass(): Class<PastEventListFragment> {
            return PastEventListFragment::class.java
        }
    }
}

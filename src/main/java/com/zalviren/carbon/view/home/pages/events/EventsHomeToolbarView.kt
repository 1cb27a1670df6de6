/*
 * View calls for the events home: open an event, set up its three lists, and adapt to whether a
 * community exists.
 */
package com.zalviren.carbon.view.home.pages.events

import com.zalviren.carbon.model.entity.Event
import com.socio.frame.view.fragment.BaseFragmentView

interface EventsHomeToolbarView : BaseFragmentView {
    fun openEventOverview(event: Event)

    fun initCurrentAndUpcomingEventsList()

    fun initCommunitiesList()

    fun initPastEventsList()

    fun updateViews(hasCommunity: Boolean)
}

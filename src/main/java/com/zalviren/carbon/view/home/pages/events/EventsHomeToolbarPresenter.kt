/*
 * Presenter for the events home, asked to load the user's events and communities.
 */
package com.zalviren.carbon.view.home.pages.events

import com.socio.frame.view.fragment.BaseFragmentPresenter

interface EventsHomeToolbarPresenter : BaseFragmentPresenter<EventsHomeToolbarView> {
    fun getEventsAndCommunities()
}

/*
 * Receives the event, then one call for each fetched component.
 */
package com.zalviren.carbon.view.home.pages.events.landing

import com.zalviren.carbon.model.entity.Component
import com.zalviren.carbon.model.entity.Event
import com.socio.frame.view.fragment.BaseFragmentView

interface EventLandingView : BaseFragmentView {
    fun showEvent(event: Event)

    fun showComponent(component: Component)
}

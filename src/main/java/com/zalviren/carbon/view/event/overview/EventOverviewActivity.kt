/*
 * Hosts an event overview screen: the launch extras give an event id, a community flag and an
 * optional component id, which are kept in fields and then handed to an EventOverviewFragment
 * placed in frameEventOverview. Builder writes those extras and initExtras reads them back, so
 * both must use the same keys. Whether a component id is present decides which injection
 * sub-component the fragment gets. Back presses go to that fragment first, and the three values
 * are registered in willSaveVariables so they can be written back when state is restored.
 */
package com.zalviren.carbon.view.event.overview

import android.content.Intent
import android.os.Bundle

import com.zalviren.carbon.R
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsModule
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsSubComponent
import com.zalviren.carbon.view.home.HomeActivity
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment
import com.zalviren.carbon.view.home.pages.events.overview.EventOverviewFragment
import com.socio.frame.model.VariableHolder
import com.socio.frame.provider.helper.FragmentHelper
import com.socio.frame.provider.widget.OnAsyncSetter
import com.socio.frame.view.activity.BaseActivity
import com.socio.frame.view.activity.BaseActivityPresenter
import com.socio.frame.view.activity.BaseActivityView
import com.socio.frame.view.activity.SimpleActivity

class EventOverviewActivity : SimpleActivity<BaseActivityView, BaseActivityPresenter<BaseActivityView>>() {

    /**
     * Holds the fragment built in onActivityCreated so that onBackPressed can offer back presses
     * to it.
     */
    private var eventOverviewFragment: EventOverviewFragment? = null

    /**
     * Null means no component id was passed, which sends onActivityCreated down the events
     * sub-component path instead of the landing one.
     */
    private var componentId: Long? = null
    private var eventId: Long? = null
    private var isCommunity: Boolean? = null
    private var eventsSubComponent: EventsSubComponent? = null

    override fun initLayoutId(): Int {
        return R.layout.activity_event_overview
    }

    override fun initExtras(extras: Bundle) {
        super.initExtras(extras)

        extras.run {
            // These keys must match the ones Builder.addExtras writes. A missing component id reads
            // as null, a missing event id as -1 and a missing flag as false.
            componentId = getLong("componentId", -1L).takeIf { it != -1L }
            eventId = getLong("eventId", -1L)
            isCommunity = getBoolean("isCommunity")
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        EventOverviewFragment.Builder()
                .run {
                    // The elvis branch runs only when componentId is null, because
                    // componentId(this) is the last expression and returns the builder. For
                    // example, component id 7 gives the landing sub-component plus id 7, while no
                    // id gives the cached or newly created events sub-component.
                    componentId?.run {
                        eventLandingSubComponent(EventLandingFragment.getEventLandingSubComponent())
                        componentId(this)
                    } ?: run {
                        eventsSubComponent(getEventsSubComponent())
                    }
                    // These assertions rely on initExtras having run, since it always stores a
                    // non-null event id (default -1) and flag (default false).
                    eventId(eventId!!)
                    isCommunity(isCommunity!!)
                }
                .build()
                .run {
                    eventOverviewFragment = this
                    replaceFragment(R.id.frameEventOverview, this)
                }
    }

    override fun onBackPressed() {
        // The fragment gets the first chance to handle the press, and the activity's default
        // handling runs only when checkBackPressed returns false.
        if (FragmentHelper.checkBackPressed(eventOverviewFragment)) {
            return
        }

        super.onBackPressed()
    }

    /**
     * Pairs each launch value with a setter that writes it back on restore; the casts require the
     * restored values to still be a Long and a Boolean.
     */
    override fun willSaveVariables(): MutableList<VariableHolder> {
        return super.willSaveVariables()
                .apply {
                    add(VariableHolder(componentId, object : OnAsyncSetter<Any>() {
                        override fun onObjectResult(input: Any) {
                            componentId = input as Long
                        }
                    }))

                    add(VariableHolder(eventId, object : OnAsyncSetter<Any>() {
                        override fun onObjectResult(input: Any) {
                            eventId = input as Long
                        }
                    }))

                    add(VariableHolder(isCommunity, object : OnAsyncSetter<Any>() {
                        override fun onObjectResult(input: Any) {
                            isCommunity = input as Boolean
                        }
                    }))
                }
    }

    /**
     * Built from the home controller component on first use and cached in the field, so later
     * calls return the same instance.
     */
    private fun getEventsSubComponent(): EventsSubComponent? {
        if (eventsSubComponent == null) {
            eventsSubComponent = HomeActivity.getHomeControllerComponent()
                    .createEventsSubComponent(EventsModule())
        }
        return eventsSubComponent
    }

    class Builder : BaseActivity.CoreBuilder<Builder, EventOverviewActivity>() {
        private var componentId: Long? = null
        private var eventId: Long? = null
        private var isCommunity: Boolean? = null


        fun componentId(componentId: Long) = apply {
            this@Builder.componentId = componentId
        }

        fun eventId(eventId: Long) = apply {
            this@Builder.eventId = eventId
        }

        fun isCommunity(isCommunity: Boolean) = apply {
            this@Builder.isCommunity = isCommunity
        }

        override fun initClass() = EventOverviewActivity::class.java

        /**
         * Writes the three builder values under the same keys initExtras reads, so renaming a key
         * on one side breaks the other.
         */
        override fun addExtras(extras: Intent): Intent {
            return super.addExtras(extras).apply {
                putExtra("componentId", componentId)
                putExtra("eventId", eventId)
                putExtra("isCommunity", isCommunity)
            }
        }
    }
}

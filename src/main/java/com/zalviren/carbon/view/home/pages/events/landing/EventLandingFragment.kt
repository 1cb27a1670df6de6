/*
 * Shows one event's components, appended one at a time as the presenter delivers them, and reacts
 * to clicks by component type. The Builder sets the event id on the instance, and the presenter
 * gets it along with the interactor from a shared landing subcomponent. That subcomponent lives in
 * the companion and is rebuilt only when the home controller component changes.
 */
package com.zalviren.carbon.view.home.pages.events.landing

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager

import com.zalviren.carbon.R
import com.zalviren.carbon.dagger.controller.home.HomeControllerComponent
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingModule
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingSubComponent
import com.zalviren.carbon.model.entity.Component
import com.zalviren.carbon.model.entity.Event
import com.zalviren.carbon.provider.helper.EventHelper
import com.zalviren.carbon.view.event.overview.EventOverviewActivity
import com.zalviren.carbon.view.home.HomeActivity
import com.zalviren.carbon.view.home.pages.events.qr.fragment.QrToolbarFragment
import com.socio.frame.provider.adapter.BaseRecyclerAdapter
import com.socio.frame.view.fragment.BaseFragment
import com.socio.frame.view.fragment.toolbar.BaseToolbarFragment
import com.socio.frame.view.helper.MultiStateFrameLayout
import kotlinx.android.synthetic.main.fragment_event_landing.*

/**
 * One of the user's events inside the home: its name and components. A QR component opens the QR
 * screen, an overview component the event overview.
 */
class EventLandingFragment : BaseToolbarFragment<EventLandingView, EventLandingPresenter>(), EventLandingView {

    // Stays -1 unless the Builder set it; initPresenter reads it, so it must be assigned before
    // the presenter is created.
    private var eventId = -1L
    // Set by showEvent; until then it is null when a click asks whether the event is a community.
    private var event: Event? = null
    private val adapter = ComponentAdapter(BaseRecyclerAdapter.ItemClickListener { openComponent(it) })

    // The presenter receives the interactor of the shared landing subcomponent and the id fixed at
    // build time.
    override fun initPresenter() = EventLandingPresenter(getEventLandingSubComponent().eventInteractor(), eventId)

    override fun initBaseView(): EventLandingView = this

    override fun initLayoutId() = R.layout.fragment_event_landing

    override fun initMultiStateLayout(): MultiStateFrameLayout = msfl_event_landing

    override fun initToolbarTitle() = ""

    override fun initNavigationIconRes() = R.drawable.ic_arrow_back

    override fun onNavigationClick() {
        super.onNavigationClick()
        activityBackPress()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        recycler_components.run {
            layoutManager = LinearLayoutManager(context)
            adapter = this@EventLandingFragment.adapter
        }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun showEvent(event: Event) {
        this.event = event
        setToolbarTitle(event.name)
        text_landing_event_name.text = event.name
    }

    override fun showComponent(component: Component) {
        // Each component is appended as a one-item list, so rows keep the order in which the
        // presenter delivers them.
        adapter.addItemList(listOf(component))
    }

    private fun openComponent(component: Component) {
        // Only the qr and overview types react, and a click on any other type does nothing; the QR
        // screen is added to the parent's container, while overview starts an activity.
        when (component.type) {
            "qr" -> addFragmentToParent(parentBaseContainerId,
                QrToolbarFragment.Builder().eventId(eventId).componentId(component.id).build())
            "overview" -> EventOverviewActivity.Builder().eventId(eventId).componentId(component.id)
                .isCommunity(EventHelper.isEventCommunity(event)).start(baseActivity)
        }
    }

    class Builder : BaseFragment.CoreBuilder<Builder, EventLandingFragment>() {
        private var eventId = -1L

        fun eventId(eventId: Long) = apply { this.eventId = eventId }

        override fun initClass() = EventLandingFragment::class.java

        /**
         * Copies the id onto the new instance right after the base builder creates it.
         */
        override fun build() = super.build().also { it.eventId = eventId }
    }

    companion object {
        /**
         * Static, so the cached graph outlives each fragment and is shared by all instances.
         */
        private var eventLandingSubComponent: EventLandingSubComponent? = null
        private var homeControllerComponent: HomeControllerComponent? = null

        /**
         * The graph of the landing last opened, which the QR and overview screens it opens use.
         */
        @JvmStatic
        fun getEventLandingSubComponent(): EventLandingSubComponent {
            // A graph made for an earlier application (another app component) is not reused.
            val home = HomeActivity.getHomeControllerComponent()
            // E.g. home component H1 is cached and HomeActivity now returns H2: the cache is
            // cleared, and the next line builds a subcomponent from H2.
            if (homeControllerComponent !== home) eventLandingSubComponent = null
            homeControllerComponent = home
            // Created lazily with a fresh EventLandingModule and kept, so repeated calls under the
            // same home component return one instance.
            return eventLandingSubComponent
                ?: home.createEventLandingSubComponent(EventLandingModule()).also { eventLandingSubComponent = it }
        }
    }
}

/*
 * Registers with the event bus in onActivityCreated and unregisters in onDestroy, so landing
 * requests reach openEventLanding only between those calls. The companion keeps one
 * HomeControllerComponent and rebuilds it whenever CarbonApp's application component is a
 * different instance.
 */
package com.zalviren.carbon.view.home

import android.os.Bundle

import com.google.common.eventbus.Subscribe
import com.zalviren.carbon.R
import com.zalviren.carbon.core.CarbonApp
import com.zalviren.carbon.dagger.AppComponent
import com.zalviren.carbon.dagger.controller.home.HomeControllerComponent
import com.zalviren.carbon.model.event.OpenEventLandingInHomeActivityEvent
import com.zalviren.carbon.view.home.pages.events.EventsHomeToolbarFragment
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment
import com.socio.frame.provider.manager.EventBusManager
import com.socio.frame.view.activity.BaseActivityPresenter
import com.socio.frame.view.activity.BaseActivityView
import com.socio.frame.view.activity.SimpleActivity

/**
 * The launcher: opens on the events home, and shows an event's landing when asked on the event bus.
 */
class HomeActivity : SimpleActivity<BaseActivityView, BaseActivityPresenter<BaseActivityView>>() {

    override fun initLayoutId(): Int = R.layout.activity_home

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        EventBusManager.getInstance().register(this)
        // Only on a first creation; after recreation the fragment manager restores the fragment
        // that was shown, which would otherwise be replaced by a new events home.
        if (savedInstanceState == null) {
            replaceFragment(R.id.frameHome, EventsHomeToolbarFragment.Builder().build())
        }
    }

    override fun onDestroy() {
        EventBusManager.getInstance().unregister(this)
        super.onDestroy()
    }

    @Subscribe
    protected fun openEventLanding(event: OpenEventLandingInHomeActivityEvent) {
        // addToBackStack lets back return to the previous page; commitAllowingStateLoss keeps a
        // request that arrives after state was saved from throwing, though such a change may be
        // lost on restore.
        supportFragmentManager.beginTransaction()
            .replace(R.id.frameHome, EventLandingFragment.Builder().eventId(event.eventId).build())
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }

    companion object {
        private var appComponent: AppComponent? = null
        private var homeControllerComponent: HomeControllerComponent? = null

        /**
         * Built once for the application's component and shared by the screens of the home.
         */
        @JvmStatic
        fun getHomeControllerComponent(): HomeControllerComponent {
            val component = CarbonApp.getInstance().appComponent
            // Identity, not equality: e.g. if CarbonApp now holds component B where A was cached,
            // a new home component is built from B and replaces the one built from A.
            if (appComponent !== component) {
                appComponent = component
                homeControllerComponent = component.createHomeControllerComponent()
            }
            return homeControllerComponent!!
        }
    }
}

/*
 * Hosts the event search screen: it reads a community flag from the launch extras and hands it to
 * a SearchFragment placed in frameEventSearch. The fragment also gets an events sub-component,
 * which is created lazily and cached. Builder writes the flag under the EventSearchArgs key that
 * initExtras reads. Back presses go to the fragment first, and the flag is registered for saving
 * and restoring.
 */
package com.zalviren.carbon.view.event.search

import android.content.Intent
import android.os.Bundle

import com.zalviren.carbon.R
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsModule
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsSubComponent
import com.zalviren.carbon.provider.enums.EventSearchArgs
import com.zalviren.carbon.view.home.HomeActivity
import com.zalviren.carbon.view.home.pages.events.search.SearchFragment
import com.socio.frame.model.VariableHolder
import com.socio.frame.provider.helper.FragmentHelper
import com.socio.frame.provider.widget.OnAsyncSetter
import com.socio.frame.view.activity.BaseActivity
import com.socio.frame.view.activity.BaseActivityPresenter
import com.socio.frame.view.activity.BaseActivityView
import com.socio.frame.view.activity.SimpleActivity

class EventSearchActivity : SimpleActivity<BaseActivityView, BaseActivityPresenter<BaseActivityView>>() {

    /**
     * Kept so that onBackPressed can offer back presses to the fragment built in
     * onActivityCreated.
     */
    private var searchFragment: SearchFragment? = null

    private var hasCommunity: Boolean? = null

    private var eventsSubComponent: EventsSubComponent? = null

    override fun initLayoutId(): Int {
        return R.layout.activity_event_search
    }

    override fun initExtras(extras: Bundle) {
        super.initExtras(extras)

        extras.run {
            // A missing extra reads as false.
            hasCommunity = getBoolean(EventSearchArgs.HAS_COMMUNITY)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        searchFragment = SearchFragment.Builder().run {
            // If no flag was stored, false is passed, so the fragment always gets a definite
            // value.
            hasCommunity(hasCommunity ?: false)
            eventsSubComponent(getEventsSubComponent())
            build()
        }

        replaceFragment(R.id.frameEventSearch, searchFragment)
    }

    override fun onBackPressed() {
        // The activity handles the press itself only when the fragment's check returns false.
        if (FragmentHelper.checkBackPressed(searchFragment)) {
            return
        }

        super.onBackPressed()
    }

    /**
     * Created from the home controller component on first call and then reused from the field.
     */
    private fun getEventsSubComponent(): EventsSubComponent? {
        if (eventsSubComponent == null) {
            eventsSubComponent = HomeActivity.getHomeControllerComponent()
                    .createEventsSubComponent(EventsModule())
        }
        return eventsSubComponent
    }

    /**
     * Registers the flag with a setter that assigns it back on restore; the restored value must
     * still be a Boolean for the cast to succeed.
     */
    override fun willSaveVariables(): MutableList<VariableHolder> {
        return super.willSaveVariables()
                .apply {
                    add(VariableHolder(hasCommunity, object : OnAsyncSetter<Any>() {
                        override fun onObjectResult(input: Any) {
                            hasCommunity = input as Boolean
                        }
                    }))
                }
    }

    class Builder : BaseActivity.CoreBuilder<Builder, EventSearchActivity>() {
        private var hasCommunity: Boolean? = null


        fun hasCommunity(hasCommunity: Boolean) = apply {
            this@Builder.hasCommunity = hasCommunity
        }

        override fun initClass() = EventSearchActivity::class.java

        /**
         * Uses the same EventSearchArgs key that initExtras reads, so the flag set on the builder
         * is the one the activity sees.
         */
        override fun addExtras(extras: Intent?): Intent {
            return super.addExtras(extras).apply {
                putExtra(EventSearchArgs.HAS_COMMUNITY, hasCommunity)
            }
        }
    }
}

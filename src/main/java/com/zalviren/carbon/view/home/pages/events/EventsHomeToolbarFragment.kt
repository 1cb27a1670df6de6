/*
 * Builds the events home page: a toolbar, a search card, three child list fragments (upcoming,
 * communities, past) and a no-data state. initDagger lazily creates one EventsSubComponent from
 * the home activity's component and injects the presenter, analytics and URI provider. The same
 * subcomponent is then handed to every child list fragment. The presenter drives the screen
 * through the view interface: it asks for the child lists, reports whether communities exist
 * through updateViews and requests event overviews. A single hasCommunity flag picks the toolbar
 * title, the search hint and the two-line no-data message.
 */
package com.zalviren.carbon.view.home.pages.events

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.BindView

import com.zalviren.carbon.R
import com.zalviren.carbon.dagger.controller.home.HomeControllerComponent
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsModule
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsSubComponent
import com.zalviren.carbon.model.entity.Event
import com.zalviren.carbon.provider.helper.CarbonAppInfoHelper
import com.zalviren.carbon.provider.helper.EventHelper
import com.zalviren.carbon.provider.manager.analytics.CarbonAnalyticsManager
import com.zalviren.carbon.view.event.learnmore.LearnMoreActivity
import com.zalviren.carbon.view.event.overview.EventOverviewActivity
import com.zalviren.carbon.view.event.search.EventSearchActivity
import com.zalviren.carbon.view.home.HomeActivity
import com.zalviren.carbon.view.home.pages.events.list.community.CommunityListFragment
import com.zalviren.carbon.view.home.pages.events.list.past.PastEventListFragment
import com.zalviren.carbon.view.home.pages.events.list.upcoming.UpcomingEventListFragment
import com.socio.frame.provider.helper.Logger
import com.socio.frame.provider.helper.ResourceHelper
import com.socio.frame.provider.manager.OpenUriProvider
import com.socio.frame.provider.utils.TextUtilsFrame
import com.socio.frame.view.fragment.BaseFragment
import com.socio.frame.view.fragment.toolbar.BaseToolbarFragment
import com.socio.frame.view.helper.MultiStateFrameLayout

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_events_home_v2.*

class EventsHomeToolbarFragment : BaseToolbarFragment<EventsHomeToolbarView, EventsHomeToolbarPresenter>(),
    EventsHomeToolbarView {

    // Bound by ButterKnife and handed to the base class through initSwipeRefreshLayout; a pull
    // calls onRefresh.
    @BindView(R.id.swipeRefreshEvents)
    lateinit var swipeRefreshEvents: SwipeRefreshLayout

    // Holds the page states; its STATE_NO_DATA view is supplied by initMultiStateLayout and later
    // relabelled by updateErrorMessage.
    @BindView(R.id.multiStateFrameLayoutEvents)
    lateinit var multiStateFrameLayoutEvents: MultiStateFrameLayout

    // Returned from initPresenter; as a lateinit field, reading it before initDagger has injected
    // it throws.
    @Inject
    lateinit var presenterEventsToolbar: EventsHomeToolbarPresenter

    @Inject
    lateinit var analyticsManager: CarbonAnalyticsManager

    @Inject
    lateinit var openUriProvider: OpenUriProvider

    // Cached so the three child fragments share one subcomponent; it is null until
    // getEventsSubComponent first runs, and the child builders read this field directly.
    private var eventsSubComponent: EventsSubComponent? = null

    // CoreBuilder learns which fragment class to create from initClass.
    class Builder : BaseFragment.CoreBuilder<Builder, EventsHomeToolbarFragment>() {

        override fun initClass(): Class<EventsHomeToolbarFragment> {
            return EventsHomeToolbarFragment::class.java
        }
    }

    override fun initPresenter(): EventsHomeToolbarPresenter {
        return presenterEventsToolbar
    }

    override fun initBaseView(): EventsHomeToolbarFragment {
        return this
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_events_home_v2
    }

    // The no-data view's text reflects hasCommunity at setup time; later changes reach it only
    // through updateViews calling updateErrorMessage.
    override fun initMultiStateLayout(): MultiStateFrameLayout {
        val hasCommunity = EventHelper.hasCommunity()
        multiStateFrameLayoutEvents.setViewForState(inflateView(R.layout.layout_events_no_data, hasCommunity),
            MultiStateFrameLayout.STATE_NO_DATA)
        return multiStateFrameLayoutEvents
    }

    override fun initSwipeRefreshLayout(): SwipeRefreshLayout {
        return swipeRefreshEvents
    }

    // The title is resolved once here and is replaced by setToolbarTitle in updateViews when the
    // community flag changes.
    override fun initToolbarTitle(): String {
        return ResourceHelper.getStringById(getToolbarTitle(EventHelper.hasCommunity()))
    }

    override fun initToolbarMenuResId(): Int {
        // White-label builds return -1 instead of menu_events_home, so the info action that opens
        // Learn More is not offered there.
        return if (CarbonAppInfoHelper.isWhiteLabel()) {
            -1
        } else {
            R.menu.menu_events_home
        }
    }

    // The base class injects first; the first call then creates and caches the events
    // subcomponent.
    override fun initDagger() {
        super.initDagger()
        getEventsSubComponent().inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        cardSearch.setOnClickListener { openSearchScreen() }
        // canScrollVertically(-1) is true once the content has scrolled down from the top, so the
        // search bar gains a small elevation shadow; back at the top the shadow is removed.
        scrollView.setOnScrollChangeListener { v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            if (v.canScrollVertically(-1)) {
                linearSearchContainer.setElevation(ResourceHelper.getDimensionById(R.dimen.margin_small))
            } else {
                linearSearchContainer.setElevation(0f)
            }
        }

        // Sets the initial search hint; updateViews replaces it when the presenter reports the
        // community flag.
        initSearchBarText(EventHelper.hasCommunity())
    }

    override fun initBackStackCountLimitOnBackPress(): Int {
        return 2
    }

    // Analytics gets the screen name both on a normal resume and on a return to this page.
    override fun onResume() {
        super.onResume()
        setScreenName()
    }

    override fun onResumeOnReturn() {
        super.onResumeOnReturn()
        setScreenName()
    }

    // The list content is hidden in the error and no-data states, so the scroll shadow under the
    // search bar is cleared.
    override fun onErrorState() {
        super.onErrorState()
        linearSearchContainer.setElevation(0f)
    }

    override fun onNoDataState() {
        super.onNoDataState()
        linearSearchContainer.setElevation(0f)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // After the base refresh handling, the presenter reloads both events and communities.
    override fun onRefresh() {
        super.onRefresh()
        presenter.getEventsAndCommunities()
    }

    override fun openEventOverview(event: Event) {
        Logger.d(TAG, "openEventOverview() called")
        // EventHelper decides whether the overview opens in community mode for this event.
        EventOverviewActivity.Builder()
            .eventId(event.id)
            .isCommunity(EventHelper.isEventCommunity(event))
            .start(baseActivity)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val itemId = item.itemId

        // Only the info action is handled here; every other item falls through to the base class.
        if (itemId == R.id.action_info) {
            Logger.d(TAG, "onMenuItemClick: actionInfo has been clicked")
            openLearnMoreScreen()
            return true
        }

        return super.onMenuItemClick(item)
    }

    override fun initCurrentAndUpcomingEventsList() {
        // Each child list is embedded as an insider with animations off and shares this fragment's
        // subcomponent; replaceFragment swaps whatever was in the container.
        replaceFragment(R.id.frameCurrentAndUpcomingEvents, UpcomingEventListFragment.Builder().isInsider(true)
            .isAnimationActive(false)
            .eventsSubComponent(eventsSubComponent)
            .build()
        )
    }

    override fun initCommunitiesList() {
        replaceFragment(R.id.frameCommunities, CommunityListFragment.Builder().isInsider(true)
            .isAnimationActive(false)
            .eventsSubComponent(eventsSubComponent)
            .build()
        )
    }

    override fun initPastEventsList() {
        replaceFragment(R.id.framePastEvents, PastEventListFragment.Builder().isInsider(true)
            .isAnimationActive(false)
            .eventsSubComponent(eventsSubComponent)
            .build()
        )
    }

    // Called when the community flag is known, so the hint, the no-data text and the title all
    // switch together.
    override fun updateViews(hasCommunity: Boolean) {
        initSearchBarText(hasCommunity)
        updateErrorMessage(hasCommunity)
        setToolbarTitle(getToolbarTitle(hasCommunity))
    }

    /**************************************************************************

                                        Private

    ***************************************************************************/

    private fun updateErrorMessage(hasCommunity: Boolean) {
        @StringRes val findTextResId: Int
        @StringRes val searchTextResId: Int
        // With communities the message mentions both events and communities; otherwise it mentions
        // events only.
        if (hasCommunity) {
            findTextResId = R.string.events_no_data_find_events_and_communities
            searchTextResId = R.string.events_no_data_search_events_and_communities
        } else {
            findTextResId = R.string.events_no_data_find_events
            searchTextResId = R.string.events_no_data_search_events
        }

        // Safe calls make this a no-op if the no-data view was never set or lacks the message text
        // view.
        multiStateFrameLayoutEvents.getView(MultiStateFrameLayout.STATE_NO_DATA)?.run {
            findViewById<AppCompatTextView>(R.id.txt_msfl_error_message)?.run {
                applyColoredErrorMessage(this, findTextResId, searchTextResId)
            }
        }
    }

    private fun initSearchBarText(hasCommunity: Boolean) {
        textSearch.text = if (hasCommunity) {
            ResourceHelper.getStringById(R.string.search_events_and_communities_hint)
        } else {
            ResourceHelper.getStringById(R.string.search_events_hint)
        }
    }

    // Inflates with attachToRoot false, so the parent supplies layout params while
    // MultiStateFrameLayout decides when to show the view. The support button opens search.
    private fun inflateView(@LayoutRes layoutResId: Int, hasCommunity: Boolean): View {
        @StringRes val findTextResId: Int
        @StringRes val searchTextResId: Int
        if (hasCommunity) {
            findTextResId = R.string.events_no_data_find_events_and_communities
            searchTextResId = R.string.events_no_data_search_events_and_communities
        } else {
            findTextResId = R.string.events_no_data_find_events
            searchTextResId = R.string.events_no_data_search_events
        }
        val inflater = LayoutInflater.from(context)
        return inflater.inflate(layoutResId, multiStateFrameLayoutEvents, false).apply {
            val textErrorMessage = findViewById<AppCompatTextView>(R.id.txt_msfl_error_message)
            applyColoredErrorMessage(textErrorMessage, findTextResId, searchTextResId)
            findViewById<Button>(R.id.button_error_support).setOnClickListener { openSearchScreen() }
        }
    }

    // Clears the text, then builds two lines in the same no-data colour: the first is bold and the
    // second has no style. For example, with hasCommunity false this gives the bold find-events
    // line, a newline and the plain search-events line.
    private fun applyColoredErrorMessage(
        textView: TextView,
        @StringRes firstTextResId: Int,
        @StringRes secondTextResId: Int
    ) {
        textView.text = ""
        textView.append(
            TextUtilsFrame.makeColoredText(
                ResourceHelper.getStringById(firstTextResId),
                ContextCompat.getColor(context!!, R.color.events_no_data_text_color),
                Typeface.BOLD
            )
        )
        textView.append("\n")
        textView.append(
            TextUtilsFrame.makeColoredText(
                ResourceHelper.getStringById(secondTextResId),
                ContextCompat.getColor(context!!, R.color.events_no_data_text_color),
                null
            )
        )
    }

    private fun openSearchScreen() {
        Logger.d(TAG, "openSearchScreen() called")
        // hasCommunity is read at click time, so search opens in the mode current at that moment.
        EventSearchActivity.Builder()
            .hasCommunity(EventHelper.hasCommunity())
            .start(baseActivity)
    }

    private fun openLearnMoreScreen() {
        Logger.d(TAG, "openLearnMoreScreen() called")
        LearnMoreActivity.Builder()
            .start(baseActivity)
    }

    private fun setScreenName() {
        // The screen is always reported as "Events" with the class label "EventsFragment",
        // whatever this fragment's class name is.
        analyticsManager.setScreenName(this, "Events", "EventsFragment")
    }

    @StringRes
    private fun getToolbarTitle(hasCommunity: Boolean): Int {
        // With communities the title is the home tab string; otherwise it is the events title.
        return if (hasCommunity) {
            R.string.bottom_home
        } else {
            R.string.events_title
        }
    }

    private fun getEventsSubComponent(): EventsSubComponent {
        // Built on the first call only; later calls reuse the cached instance, so initDagger and
        // the child lists see the same subcomponent.
        if (eventsSubComponent == null) {
            eventsSubComponent = getHomeControllerComponent().createEventsSubComponent(
                EventsModule()
            )
        }
        return eventsSubComponent!!
    }

    private fun getHomeControllerComponent(): HomeControllerComponent {
        // The component comes from HomeActivity's static accessor, so this fragment depends on the
        // home activity having set it up.
        return HomeActivity.getHomeControllerComponent()
    }
}

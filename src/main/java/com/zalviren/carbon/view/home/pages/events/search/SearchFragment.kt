/*
 * Search screen. It places a result list fragment under the toolbar and forwards each change of
 * the search text to that list, and the access code button opens a dialog. The builder creates a
 * search subcomponent from the events subcomponent, and both the result list and the dialog
 * receive it. The hasCommunity flag picks the hint and is passed on to both.
 */
package com.zalviren.carbon.view.home.pages.events.search

import android.os.Bundle
import android.view.View

import com.zalviren.carbon.R
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsSubComponent
import com.zalviren.carbon.dagger.controller.home.events.search.SearchModule
import com.zalviren.carbon.dagger.controller.home.events.search.SearchSubComponent
import com.zalviren.carbon.view.home.pages.events.search.accesscode.dialog.AccessCodeDialogFragment
import com.zalviren.carbon.view.home.pages.events.search.result.SearchEventResultListFragment
import com.socio.frame.provider.helper.ResourceHelper
import com.socio.frame.view.fragment.BaseFragment
import com.socio.frame.view.fragment.toolbar.BaseToolbarFragment
import io.intercom.android.sdk.utilities.SimpleTextWatcher
import kotlinx.android.synthetic.main.fragment_search.*

/**
 * Search field over the result list; the access code button opens the access code dialog.
 */
class SearchFragment : BaseToolbarFragment<Any, Any>() {

    // Set by the builder before the fragment is shown.
    private var hasCommunity = false
    // Null when the builder had no events subcomponent.
    private var searchSubComponent: SearchSubComponent? = null

    // No presenter: the screen only hosts the result list and the dialog.
    override fun initPresenter(): Any? = null

    override fun initBaseView(): Any = this

    override fun initLayoutId(): Int = R.layout.fragment_search

    override fun initToolbarTitle(): String = ResourceHelper.getStringById(R.string.search_events_hint)

    override fun initNavigationIconRes(): Int = R.drawable.ic_arrow_back

    override fun onNavigationClick() {
        super.onNavigationClick()
        // The navigation click leaves the screen through the activity's back handling.
        activityBackPress()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Built here so the text listener below calls search on the same instance that is placed
        // in frameSearchResults.
        val results = SearchEventResultListFragment.Builder()
            .hasCommunity(hasCommunity)
            .searchSubComponent(searchSubComponent)
            .build()
        replaceFragment(R.id.frameSearchResults, results)
        edit_search.run {
            hint = ResourceHelper.getStringById(
                if (hasCommunity) R.string.search_events_and_communities_hint else R.string.search_events_hint)
            addTextChangedListener(object : SimpleTextWatcher() {
                override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                    // Runs on every text change, so each typed or deleted character starts a new
                    // search with the full text.
                    results.search(text.toString())
                }
            })
        }
        // The dialog needs a search subcomponent. If the builder got no events subcomponent, the
        // !! throws when the button is tapped.
        button_access_code.setOnClickListener {
            AccessCodeDialogFragment.Builder()
                .hasCommunity(hasCommunity)
                .searchSubComponent(searchSubComponent!!)
                .build()
                .show(childFragmentManager, TAG)
        }
    }

    class Builder : BaseFragment.CoreBuilder<Builder, SearchFragment>() {
        private var withCommunity = false
        private var parentComponent: EventsSubComponent? = null

        fun hasCommunity(hasCommunity: Boolean) = apply { withCommunity = hasCommunity }

        fun eventsSubComponent(eventsSubComponent: EventsSubComponent?) = apply { parentComponent = eventsSubComponent }

        override fun initClass(): Class<SearchFragment> = SearchFragment::class.java

        /**
         * Each build creates a new search subcomponent from the parent, or leaves it null when
         * there is no parent.
         */
        override fun build(): SearchFragment = super.build().also {
            it.hasCommunity = withCommunity
            it.searchSubComponent = parentComponent?.createSearchSubComponent(SearchModule())
        }
    }
}

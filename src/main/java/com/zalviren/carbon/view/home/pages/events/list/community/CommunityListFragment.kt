/*
 * Lists community events on top of EventListFragment, using an EventListAdapter wired to the
 * inherited itemClickListener and a presenter injected through eventsSubComponent. When the list
 * reaches its no-data or error state, the fragment calls removeSelf instead of showing that state.
 */
package com.zalviren.carbon.view.home.pages.events.list.community

import com.zalviren.carbon.R
import com.zalviren.carbon.view.home.pages.events.list.EventListFragment
import com.zalviren.carbon.view.home.pages.events.list.adapter.EventListAdapter
import com.socio.frame.view.helper.MultiStateFrameLayout

import javax.inject.Inject

class CommunityListFragment : EventListFragment<EventListAdapter, CommunityListView, CommunityListPresenter>(), CommunityListView {

    /**
     * Set only by the inject call in initDagger. initPresenter reads it, so injection must happen
     * first, or the lateinit read throws.
     */
    @Inject lateinit var presenterCommunityList: CommunityListPresenter

    override fun initPresenter(): CommunityListPresenter {
        return presenterCommunityList
    }

    override fun initRecyclerAdapter(): EventListAdapter {
        return EventListAdapter(itemClickListener)
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_community_list
    }

    override fun initDagger() {
        // The superclass setup runs first. Only then are this fragment's own fields injected from
        // eventsSubComponent.
        super.initDagger()
        eventsSubComponent.inject(this)
    }

    override fun initMultiStateLayout(): MultiStateFrameLayout {
        return multiStateFrameLayout
    }

    /**
     * Both the empty state and the error state lead to removeSelf.
     */
    override fun onNoDataState() {
        removeSelf()
    }

    override fun onErrorState() {
        removeSelf()
    }

    override fun initBaseView(): CommunityListFragment {
        return this
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Only names the fragment class to create. Every other option comes from EventListBuilder.
     */
    class Builder : EventListBuilder<Builder, CommunityListFragment>() {
        override fun initClass(): Class<CommunityListFragment> {
            return CommunityListFragment::class.java
        }
    }
}

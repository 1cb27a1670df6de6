/*
 * Adapter for the plain event list. Every view type inflates item_event and wraps it in an
 * EventListViewHolder, and binding comes from BaseEventListAdapter.
 */
package com.zalviren.carbon.view.home.pages.events.list.adapter

import android.view.ViewGroup

import com.zalviren.carbon.R
import com.zalviren.carbon.model.entity.Event
import com.socio.frame.provider.adapter.BaseRecyclerAdapter

class EventListAdapter(itemClickListener: BaseRecyclerAdapter.ItemClickListener<Event>) : BaseEventListAdapter<EventListViewHolder>(itemClickListener) {

    override fun initViewHolderLayoutId(viewType: Int): Int {
        return R.layout.item_event
    }

    override fun initViewHolder(parent: ViewGroup?, viewType: Int): EventListViewHolder {
        return EventListViewHolder(inflateHolderView(parent, initViewHolderLayoutId(viewType)))
    }
}

/*
 * Binds past-event rows from item_event_past. It runs the base binding and then decides whether
 * the date range and calendar icon appear. Both start hidden on every bind. They are shown only
 * for a non-community event that has an eventLocation whose startTime and endTime both pass
 * NumberUtils.isValid, formatted with that location's timezone.
 */
package com.zalviren.carbon.view.home.pages.events.list.past.adapter

import android.view.ViewGroup

import com.zalviren.carbon.R
import com.zalviren.carbon.model.entity.Event
import com.zalviren.carbon.provider.helper.EventHelper
import com.zalviren.carbon.view.home.pages.events.list.adapter.BaseEventListAdapter
import com.zalviren.carbon.view.home.pages.events.list.adapter.EventListViewHolder
import com.socio.frame.extension.gone
import com.socio.frame.extension.visible
import com.socio.frame.provider.adapter.BaseRecyclerAdapter
import com.socio.frame.provider.utils.DateHelper
import com.socio.frame.provider.utils.NumberUtils

class PastEventListAdapter(itemClickListener: BaseRecyclerAdapter.ItemClickListener<Event>) : BaseEventListAdapter<EventListViewHolder>(itemClickListener) {

    override fun initViewHolderLayoutId(viewType: Int): Int {
        return R.layout.item_event_past
    }

    override fun initViewHolder(parent: ViewGroup?, viewType: Int): EventListViewHolder {
        return EventListViewHolder(inflateHolderView(parent, initViewHolderLayoutId(viewType)))
    }

    override fun onBindViewHolder(holder: EventListViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val event = itemList[position]
        val textDate = holder.textDate
        // Holders are recycled, so the date is hidden up front. Otherwise a row that last showed a
        // date would keep it for an event that has none.
        textDate.gone()
        val imageCalendar = holder.imageCalendar
        // The holder's calendar icon is nullable, so every change to it uses a safe call.
        imageCalendar?.gone()
        // With no eventLocation this block is skipped, and the date and icon stay hidden.
        event.eventLocation?.apply {
            if (EventHelper.isEventCommunity(event)) {
                textDate.gone()
                imageCalendar?.gone()
            } else {
                // If either time fails the check, nothing is shown and the row keeps the hidden
                // state set above.
                if (NumberUtils.isValid(startTime) && NumberUtils.isValid(endTime)) {
                    textDate.setText(DateHelper.getDateRangeAsString(startTime, endTime, timezone))
                    textDate.visible()
                    imageCalendar?.visible()
                }
            }
        }
    }
}

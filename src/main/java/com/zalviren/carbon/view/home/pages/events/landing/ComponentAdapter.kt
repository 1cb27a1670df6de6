/*
 * Rows come from BaseRecyclerAdapter's itemList and inflate item_component; the click listener is
 * handed to the base class, and this class only fills the two text views.
 */
package com.zalviren.carbon.view.home.pages.events.landing

import android.text.Html
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

import com.zalviren.carbon.R
import com.zalviren.carbon.model.entity.Component
import com.socio.frame.provider.adapter.BaseRecyclerAdapter
import kotlinx.android.synthetic.main.item_component.view.*

/**
 * Landing rows: a component's name and a line of its content.
 */
class ComponentAdapter(itemClickListener: ItemClickListener<Component>) :
    BaseRecyclerAdapter<Component, ComponentAdapter.Holder>(itemClickListener) {

    class Holder(parent: ViewGroup, layoutId: Int, adapter: ComponentAdapter) : RecyclerView.ViewHolder(adapter.inflateHolderView(parent, layoutId))

    override fun initViewHolderLayoutId(viewType: Int) = R.layout.item_component

    override fun initViewHolder(parent: ViewGroup?, viewType: Int) = Holder(parent!!, initViewHolderLayoutId(viewType), this)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        super.onBindViewHolder(holder, position)
        val component = itemList[position]
        holder.itemView.text_component_name.text = component.name
        // The first non-null value wins: the description's overview as plain trimmed text, else
        // item titles joined by ", ", else the web URL, else the live stream title, else empty. An
        // empty items list yields "" and stops there, so a later web URL is not shown; e.g. items
        // titled A and B give "A, B".
        holder.itemView.text_component_content.text = component.run {
            description?.overview?.let { Html.fromHtml(it).toString().trim() }
                ?: items?.joinToString(", ") { it.title }
                ?: webItem?.url ?: liveStream?.title ?: ""
        }
    }
}

/*
 * Shared base for event list adapters. Each bound row gets the event's name and its image, which
 * loads with a placeholder. Subclasses can change the image URL and the placeholder through the
 * two hooks.
 */
package com.zalviren.carbon.view.home.pages.events.list.adapter;

import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.request.RequestOptions;
import com.socio.frame.provider.adapter.BaseRecyclerAdapter;
import com.socio.frame.provider.manager.GlideProvider;
import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Event;

public abstract class BaseEventListAdapter<VH extends EventListViewHolder> extends BaseRecyclerAdapter<Event, VH> {

    public BaseEventListAdapter(ItemClickListener<Event> itemClickListener) {
        super(itemClickListener);
    }

    /**
     * Hook; by default it uses the event's big picture.
     */
    protected String initEventImageUrl(Event event) {
        return event.getBigPictureUrl();
    }

    @DrawableRes
    protected int initEventPlaceholderDrawableRes() {
        return R.drawable.ic_placeholder_event;
    }

    /**
     * Shows the drawable from initEventPlaceholderDrawableRes while the URL loads.
     */
    protected void loadUrl(ImageView imageView, String url) {
        GlideProvider.loadUrl(imageView.getContext(), url, imageView, RequestOptions.placeholderOf(initEventPlaceholderDrawableRes()));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // The base binding runs first. Only the name and image are set here, so any other holder
        // views are left to subclasses.
        super.onBindViewHolder(holder, position);
        Event event = itemList.get(position);
        holder.textName.setText(event.getName());
        loadUrl(holder.imageEvent, initEventImageUrl(event));
    }
}

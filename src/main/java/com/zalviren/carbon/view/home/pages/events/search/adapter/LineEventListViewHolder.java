/*
 * Holds the views of one search-result event row, adding the join icon to the base event row
 * views.
 */
package com.zalviren.carbon.view.home.pages.events.search.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.view.home.pages.events.list.adapter.EventListViewHolder;

public class LineEventListViewHolder extends EventListViewHolder {

    @BindView(R.id.image_join)
    public ImageView imageJoin;


    public LineEventListViewHolder(View itemView) {
        super(itemView);
    }
}

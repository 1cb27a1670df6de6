/*
 * Holds the views of an event row that also shows badges: a nested RecyclerView for the badge
 * list, a text view and a container view, bound by Butter Knife along with the base row views.
 */
package com.zalviren.carbon.view.home.pages.events.search.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.view.home.pages.events.list.adapter.EventListViewHolder;

public class TogetherEventListViewHolder extends EventListViewHolder {

    @BindView(R.id.recycler_badge_list)
    public RecyclerView recyclerBadgeList;
    @BindView(R.id.text_badge_holder)
    public TextView textBadgeHolder;
    @BindView(R.id.linear_badges)
    public View linearBadges;

    public TogetherEventListViewHolder(View itemView) {
        super(itemView);
    }
}

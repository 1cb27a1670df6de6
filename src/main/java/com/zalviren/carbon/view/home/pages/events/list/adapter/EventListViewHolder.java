/*
 * Row holder for event lists. It looks up the image, name, date and calendar views once per row,
 * so binding can use them directly.
 */
package com.zalviren.carbon.view.home.pages.events.list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zalviren.carbon.R;

public class EventListViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageEvent;
    public TextView textName;
    public TextView textDate;
    public View imageCalendar;

    /**
     * A row layout without one of these ids leaves that field null.
     */
    public EventListViewHolder(View itemView) {
        super(itemView);
        imageEvent = itemView.findViewById(R.id.image_event_item);
        textName = itemView.findViewById(R.id.text_event_name);
        textDate = itemView.findViewById(R.id.text_event_date);
        imageCalendar = itemView.findViewById(R.id.image_calendar);
        // Subclasses bind their own views.
        ButterKnife.bind(this, itemView);
    }
}

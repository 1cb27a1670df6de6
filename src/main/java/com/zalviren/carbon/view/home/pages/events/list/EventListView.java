/*
 * View contract for event lists: the presenter fills or extends the list, and a tapped event opens
 * through openEventDetail.
 */
package com.zalviren.carbon.view.home.pages.events.list;

import com.socio.frame.view.fragment.BaseFragmentView;
import com.zalviren.carbon.model.entity.Event;

import java.util.ArrayList;

public interface EventListView extends BaseFragmentView {
    void fillItemList(ArrayList<Event> events);

    void addItemList(ArrayList<Event> events);

    void openEventDetail(Event event);
}

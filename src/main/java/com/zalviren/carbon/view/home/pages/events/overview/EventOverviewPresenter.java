/*
 * Actions of the event overview screen: checking attendance, loading the description, joining with
 * or without an access code, checking whether joining is allowed, opening the profile and
 * contacting the planner.
 */
package com.zalviren.carbon.view.home.pages.events.overview;

import com.socio.frame.view.fragment.BaseFragmentPresenter;
import com.zalviren.carbon.model.entity.Event;

public interface EventOverviewPresenter extends BaseFragmentPresenter<EventOverviewView> {
    void checkEventIsAttended(Event event, long eventId);

    void fetchEventOverview(Event event);

    void joinEvent(Event event, long eventId, String code);

    void joinEvent(Event event, long eventId);

    void checkEventJoin(Event event, long eventId);

    void openMeInEditMode();

    void contactPlanner(long eventId, String email);
}

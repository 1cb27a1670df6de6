/*
 * View contract for the event overview.
 */
package com.zalviren.carbon.view.home.pages.events.overview;

import com.socio.frame.view.fragment.BaseFragmentView;
import com.zalviren.carbon.model.entity.Description;
import com.zalviren.carbon.model.entity.Event;

public interface EventOverviewView extends BaseFragmentView {
    void updateEventDetail(Event event);

    void updateEventOverview(Description description);

    /**
     * True shows the join button and false hides it; the presenter passes false after joining or
     * when the event is attended.
     */
    void updateButtonJoinVisibility(boolean isNotAttended);

    void showInviteOnlyDialog(boolean isCommunity);

    void closeEventOverviewScreen();
}

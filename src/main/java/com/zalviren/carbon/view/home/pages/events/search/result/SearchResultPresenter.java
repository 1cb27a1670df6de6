/*
 * Presenter contract for search results: search by text, check access and join with or without a
 * code, open the profile editor, and send an access request message.
 */
package com.zalviren.carbon.view.home.pages.events.search.result;

import com.socio.frame.view.fragment.BaseFragmentPresenter;
import com.zalviren.carbon.model.entity.Event;

public interface SearchResultPresenter extends BaseFragmentPresenter<SearchResultView> {
    void searchEvents(String query);

    void joinEvent(Event event);

    void joinEvent(Event event, String code);

    void checkEventJoin(Event event);

    void openMeInEditMode();

    void sendRequestAccessMessage(String input, long id, boolean isCommunity);
}

/*
 * Adds two calls to the event list view: closing the search screen, and showing the invite-only
 * dialog for an event id with its community flag.
 */
package com.zalviren.carbon.view.home.pages.events.search.result;

import com.zalviren.carbon.view.home.pages.events.list.EventListView;

public interface SearchResultView extends EventListView {
    void closeSearchScreen();

    void showInviteOnlyDialog(long id, boolean isCommunity);
}

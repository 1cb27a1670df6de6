/*
 * Child graph of the events graph. It injects the access-code dialog and the search result list
 * with their presenters from SearchModule.
 */
package com.zalviren.carbon.dagger.controller.home.events.search;

import com.zalviren.carbon.view.home.pages.events.search.accesscode.dialog.AccessCodeDialogFragment;
import com.zalviren.carbon.view.home.pages.events.search.result.SearchEventResultListFragment;

import dagger.Subcomponent;

@Subcomponent(modules = SearchModule.class)
public interface SearchSubComponent {
    void inject(AccessCodeDialogFragment fragment);

    void inject(SearchEventResultListFragment fragment);
}

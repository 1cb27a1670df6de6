/*
 * Search result list that injects its presenter through the search subcomponent, gives that
 * presenter to the base list through initPresenter, and passes each query to the presenter's event
 * search.
 */
package com.zalviren.carbon.view.home.pages.events.search.result;

import javax.inject.Inject;

/**
 * The search screen's results: events whose name matches the typed text.
 */
public class SearchEventResultListFragment extends SearchResultListFragment {
    @Inject
    protected SearchResultPresenter searchResultPresenter;

    @Override
    protected void initDagger() {
        super.initDagger();
        // The injected field stays null until this runs, so initPresenter returns a usable
        // presenter only after initDagger.
        getSearchSubComponent().inject(this);
    }

    @Override
    protected SearchResultPresenter initPresenter() {
        return searchResultPresenter;
    }

    /**
     * Only the query text is forwarded; the presenter fills the list and picks the empty or
     * content state.
     */
    public void search(String query) {
        presenter.searchEvents(query);
    }

    public static class Builder extends ResultBuilder<Builder, SearchEventResultListFragment> {
        /**
         * Supplies the class so the shared result builder can create this fragment.
         */
        @Override
        protected Class<SearchEventResultListFragment> initClass() {
            return SearchEventResultListFragment.class;
        }
    }
}

/*
 * Presenter contract for event lists; it adds nothing to the base presenter.
 */
package com.zalviren.carbon.view.home.pages.events.list;

import com.socio.frame.view.fragment.BaseFragmentPresenter;

public interface EventListPresenter extends BaseFragmentPresenter<EventListView> {
}

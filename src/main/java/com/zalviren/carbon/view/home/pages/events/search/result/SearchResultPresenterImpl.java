/*
 * Runs event search, access checks, joins and access requests through the event interactor, and
 * adds each subscription to the base presenter's disposables. A search result refills the view's
 * list and then sets its no-data or content state. An access check either joins at once or asks
 * the view for the invite-only dialog. Joins and access requests go through run, which turns
 * completion or failure into a snackbar.
 */
package com.zalviren.carbon.view.home.pages.events.search.result;

import com.socio.frame.provider.helper.Logger;
import com.socio.frame.provider.helper.ResourceHelper;
import com.socio.frame.provider.widget.WorkerDisposableSingleObserver;
import com.socio.frame.view.fragment.BaseFragmentPresenterImpl;
import com.zalviren.carbon.R;
import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.profile.ProfileActivity;

import io.reactivex.Completable;
import io.reactivex.observers.DisposableCompletableObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches events by text and joins them; a joined event leaves the user's events changed in Realm,
 * which the result rows follow.
 */
public class SearchResultPresenterImpl extends BaseFragmentPresenterImpl<SearchResultView> implements SearchResultPresenter {
    private final EventInteractor eventInteractor;

    public SearchResultPresenterImpl(EventInteractor eventInteractor) {
        this.eventInteractor = eventInteractor;
    }

    @Override
    public void searchEvents(String query) {
        addDisposable(eventInteractor.searchEvents(query)
                .subscribeWith(new WorkerDisposableSingleObserver<List<Event>>(getView(), false, true) {
                    @Override
                    public void onSuccess(List<Event> events) {
                        super.onSuccess(events);
                        // The view gets a new ArrayList, so it holds a list separate from the one
                        // the interactor emitted.
                        getView().fillItemList(new ArrayList<>(events));
                        // The state follows the size: zero events gives the no-data state, and any
                        // other count gives the content state.
                        if (events.isEmpty()) getView().onNoDataState();
                        else getView().onContentState();
                    }
                }));
    }

    @Override
    public void joinEvent(Event event) {
        // A null code means a join without an access code.
        joinEvent(event, null);
    }

    @Override
    public void joinEvent(Event event, String code) {
        // No done message is passed, so a successful join shows nothing; only a failure shows a
        // snackbar.
        run(eventInteractor.joinEvent(event.getId(), code), null);
    }

    @Override
    public void checkEventJoin(Event event) {
        addDisposable(eventInteractor.checkEventAccess(event.getId())
                .subscribeWith(new WorkerDisposableSingleObserver<Boolean>(getView(), false, false) {
                    @Override
                    public void onSuccess(Boolean allowed) {
                        super.onSuccess(allowed);
                        // An allowed event is joined at once with no code. Otherwise the view
                        // shows the invite-only dialog and is told whether EventHelper counts the
                        // event as a community.
                        if (allowed) joinEvent(event);
                        else getView().showInviteOnlyDialog(event.getId(), EventHelper.isEventCommunity(event));
                    }
                }));
    }

    @Override
    public void openMeInEditMode() {
        Logger.d(TAG, "openMeInEditMode() called");
        // The profile screen is started from the app's current activity, not through the view.
        new ProfileActivity.Builder().start(CarbonApp.getInstance().getCurrentActivity());
    }

    @Override
    public void sendRequestAccessMessage(String input, long id, boolean isCommunity) {
        // The interactor gets the event id and the typed text. On success the request-sent string
        // is shown.
        run(eventInteractor.requestAccess(id, input), ResourceHelper.getStringById(R.string.request_sent));
    }

    /**
     * Adds the subscription to the presenter's disposables. A null doneMessage keeps success
     * silent, and any error shows its message.
     */
    private void run(Completable completable, String doneMessage) {
        addDisposable(completable.subscribeWith(new DisposableCompletableObserver() {
            @Override
            public void onComplete() {
                // getView is checked because the call can finish after the view has gone.
                if (getView() != null && doneMessage != null) getView().showSnackbar(doneMessage);
            }

            @Override
            public void onError(Throwable e) {
                // The exception's own message is shown to the user as it is.
                if (getView() != null) getView().showSnackbar(e.getMessage());
            }
        }));
    }
}

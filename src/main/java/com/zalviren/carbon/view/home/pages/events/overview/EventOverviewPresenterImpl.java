/*
 * Drives the event overview. It checks whether the user already attends the event to decide on the
 * join button, and it loads the description. Joining and contacting the planner go through a
 * shared Completable helper. A Realm instance opens in attachView and closes in detachView, and
 * the attendance check reads the user's events through it, so that call belongs between the two.
 * Results reach the view only through observers registered with addDisposable.
 */
package com.zalviren.carbon.view.home.pages.events.overview;

import com.socio.frame.provider.helper.Logger;
import com.socio.frame.provider.helper.ResourceHelper;
import com.socio.frame.provider.widget.WorkerDisposableSingleObserver;
import com.socio.frame.view.fragment.BaseFragmentPresenterImpl;
import com.zalviren.carbon.R;
import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.model.entity.Description;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.profile.ProfileActivity;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.realm.Realm;

public class EventOverviewPresenterImpl extends BaseFragmentPresenterImpl<EventOverviewView> implements EventOverviewPresenter {
    private final EventInteractor eventInteractor;
    /**
     * Open only between attachView and detachView.
     */
    private Realm realm;

    public EventOverviewPresenterImpl(EventInteractor eventInteractor) {
        this.eventInteractor = eventInteractor;
    }

    @Override
    public void attachView(EventOverviewView view, CompositeDisposable compositeDisposable) {
        realm = Realm.getDefaultInstance();
        super.attachView(view, compositeDisposable);
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Closed before the base detach, the mirror of attachView, which opens it before the base
        // attach.
        RealmInteractorImpl.closeRealmInstance(realm);
        super.detachView(retainInstance);
    }

    /**
     * Loads the event first when only its id is known, so the view has it before the join button.
     */
    @Override
    public void checkEventIsAttended(Event event, long eventId) {
        // The doOnSuccess belongs to the fetched branch only, so an event passed in is not sent
        // back to the view.
        Single<Event> loaded = event != null ? Single.just(event) : eventInteractor.getEvent(eventId)
                .doOnSuccess(e -> getView().updateEventDetail(e));
        // The flag comes from EventHelper.checkEventIsAttended over the user's Realm events. For
        // example, true hides the join button and false shows it.
        addDisposable(loaded
                .flatMap(e -> eventInteractor.getMyEvents(realm).flatMap(myEvents -> EventHelper.checkEventIsAttended(e, myEvents)))
                .subscribeWith(new WorkerDisposableSingleObserver<Boolean>(getView(), true, true) {
                    @Override
                    public void onSuccess(Boolean attended) {
                        super.onSuccess(attended);
                        getView().onContentState();
                        getView().updateButtonJoinVisibility(!attended);
                    }
                }));
    }

    @Override
    public void fetchEventOverview(Event event) {
        // Needs a non-null event, since its id is read directly.
        addDisposable(eventInteractor.getEventDescription(event.getId())
                .subscribeWith(new WorkerDisposableSingleObserver<Description>(getView(), false, false) {
                    @Override
                    public void onSuccess(Description description) {
                        super.onSuccess(description);
                        getView().updateEventOverview(description);
                    }
                }));
    }

    @Override
    public void joinEvent(Event event, long eventId, String code) {
        // On completion the join button is hidden; a failure shows its message.
        run(eventInteractor.joinEvent(eventId, code), () -> getView().updateButtonJoinVisibility(false));
    }

    @Override
    public void joinEvent(Event event, long eventId) {
        // Joining without an access code passes a null code.
        joinEvent(event, eventId, null);
    }

    @Override
    public void checkEventJoin(Event event, long eventId) {
        addDisposable(eventInteractor.checkEventAccess(eventId)
                .subscribeWith(new WorkerDisposableSingleObserver<Boolean>(getView(), false, false) {
                    @Override
                    public void onSuccess(Boolean allowed) {
                        super.onSuccess(allowed);
                        // If access is allowed, the user joins at once without a code. Otherwise
                        // the invite-only dialog opens and is told whether the event is a
                        // community.
                        if (allowed) joinEvent(event, eventId);
                        else getView().showInviteOnlyDialog(EventHelper.isEventCommunity(event));
                    }
                }));
    }

    @Override
    public void openMeInEditMode() {
        Logger.d(TAG, "openMeInEditMode() called");
        // Starts the profile from the app's current activity, not from the view.
        new ProfileActivity.Builder().start(CarbonApp.getInstance().getCurrentActivity());
    }

    @Override
    public void contactPlanner(long eventId, String email) {
        // A finished request shows the request_sent confirmation.
        run(eventInteractor.contactPlanner(eventId, email),
                () -> getView().showSnackbar(ResourceHelper.getStringById(R.string.request_sent)));
    }

    /**
     * Shared by the join and contact calls. Both callbacks first check that a view is attached, so
     * a result that arrives after detach is dropped. An error shows its message in a snackbar.
     */
    private void run(Completable completable, Runnable onComplete) {
        addDisposable(completable.subscribeWith(new DisposableCompletableObserver() {
            @Override
            public void onComplete() {
                if (getView() != null) onComplete.run();
            }

            @Override
            public void onError(Throwable e) {
                if (getView() != null) getView().showSnackbar(e.getMessage());
            }
        }));
    }
}

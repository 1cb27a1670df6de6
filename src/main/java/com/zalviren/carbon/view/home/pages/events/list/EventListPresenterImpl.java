/*
 * Loads the events when a view attaches, keeps those the filter accepts, and shows them or the
 * no-data state. The caller supplies the filter, so one presenter serves lists with different
 * rules.
 */
package com.zalviren.carbon.view.home.pages.events.list;

import com.socio.frame.provider.widget.WorkerDisposableSingleObserver;
import com.socio.frame.view.fragment.BaseFragmentPresenterImpl;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.list.community.CommunityListPresenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;

/**
 * Lists the stored events of the signed-in user that the filter accepts.
 */
public class EventListPresenterImpl extends BaseFragmentPresenterImpl<EventListView> implements CommunityListPresenter {
    private final EventInteractor eventInteractor;
    /**
     * Decides for each event whether it appears; the past and upcoming list fragments pass
     * different predicates.
     */
    private final Predicate<Event> filter;

    public EventListPresenterImpl(EventInteractor eventInteractor, Predicate<Event> filter) {
        this.eventInteractor = eventInteractor;
        this.filter = filter;
    }

    @Override
    public void attachView(EventListView view, CompositeDisposable compositeDisposable) {
        super.attachView(view, compositeDisposable);
        // Filtering runs inside map, so an exception from the predicate reaches the observer as an
        // error rather than the list.
        addDisposable(eventInteractor.getEvents(true)
                .map(events -> {
                    ArrayList<Event> accepted = new ArrayList<>();
                    for (Event event : events) if (filter.test(event)) accepted.add(event);
                    return accepted;
                })
                .subscribeWith(new WorkerDisposableSingleObserver<ArrayList<Event>>(view, false, true) {
                    @Override
                    public void onSuccess(ArrayList<Event> events) {
                        super.onSuccess(events);
                        // An empty result, including one where the filter rejected every event,
                        // shows the no-data state. Otherwise the list is filled before the content
                        // state is shown.
                        if (events.isEmpty()) {
                            getView().onNoDataState();
                        } else {
                            getView().fillItemList(events);
                            getView().onContentState();
                        }
                    }
                }));
    }
}

/*
 * Wraps EventService calls and moves most results to the Android main thread with observeOn.
 * Fetches of the user's own events go through fetchMyEvents, which stores the list and a
 * RealmMyEvents in the default Realm and announces a change in community existence on the event
 * bus. Component content is fetched by type and attached through the attacher Functions of this
 * package, which call back into the static setters here and re-emit the component. For access-code
 * search and joining, withServerMessage turns an HTTP error body into an OnPurposeException with
 * the server's message.
 */
package com.zalviren.carbon.provider.network.interactor.event;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.socio.frame.provider.manager.EventBusManager;
import com.socio.frame.provider.utils.exception.OnPurposeException;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Description;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.ListItem;
import com.zalviren.carbon.model.entity.LiveStream;
import com.zalviren.carbon.model.entity.QrItem;
import com.zalviren.carbon.model.entity.WebItem;
import com.zalviren.carbon.model.event.UpdateCommunityExistenceEvent;
import com.zalviren.carbon.model.realm.RealmMyEvents;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.service.EventService;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.realm.Realm;
import retrofit2.HttpException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Events from the server. The signed-in user's events are kept in Realm; results reach the
 * caller on the main thread.
 */
public class EventInteractorImpl implements EventInteractor {
    private final EventService eventService;

    public EventInteractorImpl(EventService eventService) {
        this.eventService = eventService;
    }

    @Override
    public Single<List<Event>> getEvents(boolean fromCache) {
        if (fromCache) {
            // The cache branch has no observeOn, so it reads on the subscribing thread; a Realm is
            // opened and closed around the copy into an ArrayList.
            return Single.fromCallable(() -> {
                try (Realm realm = Realm.getDefaultInstance()) {
                    return new ArrayList<>(RealmInteractorImpl.getMyEventList(realm));
                }
            });
        }
        // Storing happens in doOnSuccess before observeOn, so it runs on whichever thread the
        // service emits on.
        return fetchMyEvents().observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<Boolean> hasPastEvent(Realm realm) {
        return hasEvent(realm, true);
    }

    @Override
    public Single<Boolean> hasCurrentAndUpcomingEvent(Realm realm) {
        return hasEvent(realm, false);
    }

    private static Single<Boolean> hasEvent(Realm realm, boolean past) {
        return Single.fromCallable(() -> {
            // Returns true at the first non-community event whose past state equals past; e.g.
            // past=true over [past community, upcoming event] gives false, since the community is
            // skipped and the other event is not past.
            for (Event event : RealmInteractorImpl.getMyEventList(realm))
                if (!EventHelper.isEventCommunity(event) && EventHelper.isEventPast(event) == past) return true;
            return false;
        });
    }

    @Override
    public Single<Boolean> hasCommunity(Realm realm) {
        return Single.fromCallable(() -> EventHelper.hasCommunity(RealmInteractorImpl.getMyEventList(realm)));
    }

    @Override
    public Single<RealmMyEvents> getMyEvents(Realm realm) {
        // The fetched list is discarded: after storing and switching to the main thread, the
        // emitted value is read back from the passed Realm, so that Realm must belong to the main
        // thread.
        return fetchMyEvents().observeOn(AndroidSchedulers.mainThread())
                .map(events -> RealmInteractorImpl.getLastObject(realm, RealmMyEvents.class));
    }

    @Override
    public Single<List<Event>> searchEvents(String query) {
        return eventService.searchEvents(query).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<Event> searchWithAccessCode(String accessCode) {
        return withServerMessage(eventService.searchWithAccessCode(accessCode)).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The event counts as loaded once its description has come too.
     */
    @Override
    public Single<Event> getEvent(long eventId) {
        // Only the description call may fail without failing the result: its error becomes false,
        // so the event is still emitted with no description and marked not loaded, while an error
        // from getEvent itself fails the Single. EventBooleanSetter is a raw Function, hence the
        // cast back to Event.
        return eventService.getEvent(eventId)
                .flatMap(event -> eventService.getDescription(eventId)
                        .map(description -> {
                            event.setDescription(description);
                            return true;
                        })
                        .onErrorReturnItem(false)
                        .map(new EventBooleanSetter(event)))
                .cast(Event.class)
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<Description> getEventDescription(long eventId) {
        return eventService.getDescription(eventId).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Completable joinEvent(long eventId, String code) {
        // The join must complete before my events are refetched and stored; an HTTP error body
        // from either call becomes an OnPurposeException, and the refetched list is dropped.
        return withServerMessage(eventService.joinEvent(eventId, code).andThen(fetchMyEvents()))
                .ignoreElement()
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<Boolean> checkEventAccess(long eventId) {
        return eventService.checkAccess(eventId).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Completable contactPlanner(long eventId, String email) {
        return eventService.contactPlanner(eventId, email).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Completable requestAccess(long eventId, String message) {
        return eventService.requestAccess(eventId, message).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<List<Component>> getComponents(long eventId) {
        return eventService.getComponents(eventId).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Fetches the content that the component's type names and attaches it to the component.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Single<Component> executeFetchingComponent(Component component) {
        long id = component.getId();
        Single content;
        // String.valueOf turns a null type into "null", which matches no case, so the switch does
        // not throw NullPointerException; any unknown type falls to default and emits the
        // component unchanged.
        switch (String.valueOf(component.getType())) {
            case "description":
                content = eventService.getComponentDescription(id).map(new ComponentDescriptionAttacher(component));
                break;
            case "agenda":
            case "speakers":
            case "sponsors":
            case "exhibitors":
            case "attendees":
            case "documents":
            case "gallery":
                content = eventService.getComponentItems(id).map(new ComponentListAttacher(component));
                break;
            case "wall":
                // Wall items pass through the filter before being attached, unlike the other list
                // types.
                content = filterWallPostList(eventService.getComponentItems(id)).map(new ComponentListAttacher(component));
                break;
            case "web":
                content = eventService.getWebItem(id).map(new ComponentWebItemAttacher(component));
                break;
            case "qr":
                content = eventService.getQrItem(id).map(new ComponentQrItemAttacher(component));
                break;
            case "live_stream":
                content = eventService.getLiveStream(id).map(new ComponentLiveStreamAttacher(component));
                break;
            default:
                content = Single.just(component);
        }
        // Every branch emits the component itself, so the cast only restores the static type.
        return content.cast(Component.class).observeOn(AndroidSchedulers.mainThread());
    }

    @SuppressWarnings("unchecked")
    Single<List<ListItem>> filterWallPostList(Single<List<ListItem>> wallPosts) {
        return wallPosts.map(WallPostListFilter.INSTANCE);
    }

    /**
     * Package-private static setters, called by the attacher Functions of this package from inside
     * their map steps.
     */
    static void markLoaded(Event event, Boolean successfullyLoaded) {
        event.setSuccessfullyLoaded(successfullyLoaded);
    }

    static void attachDescription(Component component, Description description) {
        component.setDescription(description);
    }

    static void attachItems(Component component, List items) {
        component.setItems(items);
    }

    static void attachWebItem(Component component, WebItem webItem) {
        component.setWebItem(webItem);
    }

    static void attachQrItem(Component component, QrItem qrItem) {
        component.setQrItem(qrItem);
    }

    static void attachLiveStream(Component component, LiveStream liveStream) {
        component.setLiveStream(liveStream);
    }

    /**
     * Hidden wall posts are removed from the very list that was emitted.
     */
    static void removeHiddenWallPosts(List wallPosts) {
        // The iterator's remove avoids the ConcurrentModificationException that removing during a
        // for-each would raise; the list must support removal and hold only ListItems. E.g.
        // [shown, hidden, shown] becomes [shown, shown].
        for (Iterator iterator = wallPosts.iterator(); iterator.hasNext(); ) {
            if (((ListItem) iterator.next()).isHidden()) iterator.remove();
        }
    }

    private Single<List<Event>> fetchMyEvents() {
        // Callers chain observeOn after this, so storing runs on the thread the service emits on;
        // a storage failure fails the Single.
        return eventService.getMyEvents().doOnSuccess(EventInteractorImpl::storeMyEvents);
    }

    private static void storeMyEvents(List<Event> events) {
        // Taken before the write so that it can be compared with the answer after it.
        boolean hadCommunity = EventHelper.hasCommunity();
        try (Realm realm = Realm.getDefaultInstance()) {
            // The events and the RealmMyEvents built from them are written in one transaction, so
            // either both are stored or neither is.
            realm.executeTransaction(r -> {
                r.copyToRealmOrUpdate(events);
                r.copyToRealmOrUpdate(new RealmMyEvents(events));
            });
        }
        boolean hasCommunity = EventHelper.hasCommunity();
        // Only a change is announced: e.g. false before and true after posts
        // UpdateCommunityExistenceEvent(true) on the main thread, while equal answers post
        // nothing.
        if (hadCommunity != hasCommunity) {
            AndroidSchedulers.mainThread().scheduleDirect(() ->
                    EventBusManager.getInstance().post(new UpdateCommunityExistenceEvent(hasCommunity)));
        }
    }

    /**
     * A refusal from the server comes as an OnPurposeException carrying the server's message.
     */
    private static <T> Single<T> withServerMessage(Single<T> single) {
        return single.onErrorResumeNext(error -> {
            // Only an HttpException with an error body is rewritten; any other error passes
            // through unchanged.
            if (error instanceof HttpException && ((HttpException) error).response().errorBody() != null) {
                // string() consumes the body, so it is read only once here; a body that is not a
                // JSON object with a string "message" makes this function throw, and no
                // OnPurposeException is produced.
                String body = ((HttpException) error).response().errorBody().string();
                return Single.error(new OnPurposeException(new Gson().fromJson(body, JsonObject.class).get("message").getAsString()));
            }
            return Single.error(error);
        });
    }
}

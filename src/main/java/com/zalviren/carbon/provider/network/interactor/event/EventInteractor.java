/*
 * Contract for the event screens: cached or fetched event lists, Realm-backed flags about the
 * stored events, search, single events with their descriptions, joining and access requests, and
 * loading each landing component's content.
 */
package com.zalviren.carbon.provider.network.interactor.event;

import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Description;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.realm.RealmMyEvents;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.realm.Realm;

import java.util.List;

public interface EventInteractor {
    /**
     * The signed-in user's events: stored ones when fromCache, else fetched and stored.
     */
    Single<List<Event>> getEvents(boolean fromCache);

    /**
     * In EventInteractorImpl the given Realm is read when the Single is subscribed, so it must
     * still be open then and be used on its own thread.
     */
    Single<Boolean> hasPastEvent(Realm realm);

    Single<Boolean> hasCurrentAndUpcomingEvent(Realm realm);

    Single<Boolean> hasCommunity(Realm realm);

    Single<RealmMyEvents> getMyEvents(Realm realm);

    Single<List<Event>> searchEvents(String query);

    Single<Event> searchWithAccessCode(String accessCode);

    Single<Event> getEvent(long eventId);

    Single<Description> getEventDescription(long eventId);

    Completable joinEvent(long eventId, String code);

    Single<Boolean> checkEventAccess(long eventId);

    Completable contactPlanner(long eventId, String email);

    Completable requestAccess(long eventId, String message);

    Single<List<Component>> getComponents(long eventId);

    Single<Component> executeFetchingComponent(Component component);
}

/*
 * Static Realm query helpers that work on a Realm the caller opens and closes. An instance adds
 * nothing beyond the interface.
 */
package com.zalviren.carbon.provider.manager.realm;

import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.realm.RealmMyEvents;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Collections;
import java.util.List;

public class RealmInteractorImpl implements RealmInteractor {

    /**
     * Accepts null and already-closed instances, so cleanup code can call it unconditionally.
     */
    public static void closeRealmInstance(Realm realm) {
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    /**
     * Filters on a field literally named id; Realm rejects the query for a class without one.
     */
    public static <T> RealmResults<T> getRealmResultsById(Realm realm, Class<T> clazz, long id) {
        return realm.where(clazz).equalTo("id", id).findAll();
    }

    public static <T> T getLastObject(Realm realm, Class<T> clazz) {
        // Takes the last of all rows of the class, in result order.
        return getLastResult(realm, clazz).last();
    }

    public static <T> RealmResults<T> getLastResult(Realm realm, Class<T> clazz) {
        return realm.where(clazz).findAll();
    }

    public static void removeAllChangeListeners(RealmResults results) {
        if (results != null) {
            results.removeAllChangeListeners();
        }
    }

    /**
     * The signed-in user's events as last stored, or none.
     */
    public static List<Event> getMyEventList(Realm realm) {
        RealmMyEvents myEvents = getLastObject(realm, RealmMyEvents.class);
        // A stored wrapper with a null list gives an empty immutable list. Otherwise the live
        // RealmList comes back, and it must be read before the caller closes the Realm.
        return myEvents == null || myEvents.getEvents() == null ? Collections.<Event>emptyList() : myEvents.getEvents();
    }
}

package com.zalviren.carbon.provider.helper;

import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.EventLocation;
import com.zalviren.carbon.model.realm.RealmMyEvents;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;

import io.reactivex.Single;
import io.realm.Realm;

import java.util.List;

public final class EventHelper {
    private EventHelper() {
    }

    /**
     * Whether the signed-in user belongs to a community, as last stored.
     */
    public static boolean hasCommunity() {
        try (Realm realm = Realm.getDefaultInstance()) {
            return hasCommunity(RealmInteractorImpl.getMyEventList(realm));
        }
    }

    public static boolean hasCommunity(List<Event> events) {
        for (Event event : events)
            if (isEventCommunity(event)) return true;
        return false;
    }

    public static boolean isEventCommunity(Event event) {
        return event != null && Event.TYPE_COMMUNITY.equals(event.getType());
    }

    public static boolean isEventVirtual(Event event) {
        return event.isVirtual();
    }

    public static boolean isEventPast(Event event) {
        EventLocation location = event.getEventLocation();
        return location != null && location.getEndTime() != null && location.getEndTime() < System.currentTimeMillis();
    }

    public static Single<Boolean> checkEventIsAttended(Event event, RealmMyEvents myEvents) {
        return Single.just(myEvents != null && myEvents.getEvents() != null && myEvents.getEvents().contains(event));
    }
}

/*
 * The returned Completable attaches a child listener only when subscribed. Firebase then calls
 * back for each existing child and for later additions, changes and removals. Additions and
 * changes share one path: filter by the last-seen time for the user and node, store the meeting in
 * Realm, run beforeChange, then notify. Removals may delete the local copy by uid, and they always
 * notify.
 */
package com.zalviren.carbon.provider.manager.realtimedatabase;

import android.util.Log;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.zalviren.carbon.model.entity.Meeting;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.entity.realtime.RealTime;

import io.reactivex.Completable;
import io.reactivex.functions.Function;
import io.realm.Realm;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

/**
 * Follows item nodes in the realtime database: each child holds an item and its change record; a
 * change newer than the user's board time is stored locally and handed to the listener.
 */
public class RealTimeManager {
    private static final String TAG = "RealTimeManager";
    /**
     * Last handled change time per key "userId/nodeKey". The map is static, so all managers share
     * it and it outlives every listener.
     */
    private static final Map<String, Long> BOARDS = new ConcurrentHashMap<>();

    @Inject
    public RealTimeManager() {
    }

    public DatabaseReference getDatabaseReference() {
        return FirebaseDatabase.getInstance().getReference();
    }

    /**
     * Changes at or before this time count as already seen.
     */
    public static void setUserBoardToLocal(DatabaseReference ref, long time, long userId) {
        // Builds the same key format as addItemChangeListenersCompletable: user 7 and node
        // meetings give "7/meetings".
        BOARDS.put(userId + "/" + ref.getKey(), time);
    }

    public static <T extends RealTime> Completable addItemChangeListenersCompletable(
            DatabaseReference ref, Class<Meeting> itemClass, Class<T> changeClass,
            Function<T, Completable> beforeChange, RTCListener<T> listener, User user,
            boolean includeOwnChanges, boolean deleteLocalItemOnRemove) {
        String board = user.getId() + "/" + ref.getKey();
        // Each subscription adds another listener to the node; nothing here removes one.
        return Completable.fromAction(() -> ref.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
                // Existing children arrive here on attach, so the last-seen filter also skips ones
                // already handled.
                onChildChanged(snapshot, previousChildName);
            }

            @Override
            public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
                T change = snapshot.getValue(changeClass);
                Long seen = BOARDS.get(board);
                // Skips a change that is not newer than the stored time, and skips the user's own
                // changes unless includeOwnChanges is set. With 500 stored, a change at 500 is
                // dropped and one at 501 passes. A skipped change leaves the stored time as it
                // was.
                if ((seen != null && change.getTime() <= seen)
                        || (!includeOwnChanges && change.getUserId() == user.getId())) {
                    return;
                }
                // Recorded before storing and notifying, so a later failure does not make the same
                // change pass the filter again.
                BOARDS.put(board, change.getTime());
                Meeting item = snapshot.getValue(itemClass);
                try (Realm realm = Realm.getDefaultInstance()) {
                    // Upserts by uid, so repeated changes to one meeting keep a single row.
                    realm.executeTransaction(r -> r.copyToRealmOrUpdate(item));
                }
                try {
                    // The listener runs only after beforeChange completes. An error from the
                    // Completable, or an exception thrown while building it, is logged and skips
                    // the listener.
                    beforeChange.apply(change).subscribe(
                            () -> listener.onChanged(change, item, RealTimeDatabaseConstants.ChangeType.CHANGED_OR_ADDED),
                            e -> Log.w(TAG, "change not handled", e));
                } catch (Exception e) {
                    Log.w(TAG, "change not handled", e);
                }
            }

            @Override
            public void onChildRemoved(DataSnapshot snapshot) {
                Meeting item = snapshot.getValue(itemClass);
                // Deletes the stored row by uid only if it exists. The listener below is called
                // either way.
                if (deleteLocalItemOnRemove) {
                    try (Realm realm = Realm.getDefaultInstance()) {
                        realm.executeTransaction(r -> {
                            Meeting stored = r.where(itemClass).equalTo(Meeting.COLUMN_UID, item.getUid()).findFirst();
                            if (stored != null) stored.deleteFromRealm();
                        });
                    }
                }
                listener.onChanged(snapshot.getValue(changeClass), item, RealTimeDatabaseConstants.ChangeType.DELETED);
            }

            @Override
            public void onChildMoved(DataSnapshot snapshot, String previousChildName) {
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.w(TAG, "listener cancelled: " + error.getMessage());
            }
        }));
    }
}

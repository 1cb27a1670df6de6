/*
 * Sends meeting proposals, responses and cancellations through a MeetingService obtained from a
 * Single, and keeps related state in step: an accepted response reloads connections, and a
 * cancellation deletes the stored Meeting from Realm. Each public method returns a Completable;
 * its network call runs only when that Completable is subscribed, and the server response body is
 * otherwise ignored. When constructed with trackChanges, it also watches the current user's
 * meeting node in the Firebase Realtime Database and syncs connections whenever an entry is added
 * or changed.
 */
package com.zalviren.carbon.provider.network.interactor.meeting;

import android.os.SystemClock;

import com.zalviren.carbon.model.entity.Meeting;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.entity.realtime.RealTime;
import com.zalviren.carbon.model.request.MeetingOfferRequest;
import com.zalviren.carbon.model.request.MeetingRespondRequest;
import com.zalviren.carbon.provider.helper.ChatHelper;
import com.zalviren.carbon.provider.manager.realtimedatabase.RTCListener;
import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeDatabaseConstants;
import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.service.MeetingService;
import com.google.firebase.database.DatabaseReference;
import com.socio.frame.provider.widget.FrameCompletableObserver;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.realm.Realm;

public class MeetingInteractorImpl implements MeetingInteractor {
    /**
     * Points at the "user_dependent" node; per-user paths are built beneath it.
     */
    private final DatabaseReference databaseReference;
    private final Single<MeetingService> meetingServiceSingle;
    final ConnectionInteractor connectionInteractor;

    public MeetingInteractorImpl(Single<MeetingService> meetingServiceSingle,
                                 ConnectionInteractor connectionInteractor,
                                 RealTimeManager realTimeManager) {
        // Delegates with trackChanges false, so no realtime listener is registered.
        this(meetingServiceSingle, connectionInteractor, realTimeManager, false);
    }

    public MeetingInteractorImpl(Single<MeetingService> meetingServiceSingle,
                                 ConnectionInteractor connectionInteractor,
                                 RealTimeManager realTimeManager, boolean trackChanges) {
        this.meetingServiceSingle = meetingServiceSingle;
        this.connectionInteractor = connectionInteractor;
        databaseReference = realTimeManager.getDatabaseReference().child("user_dependent");
        if (trackChanges) {
            // Needs a signed-in user from SessionManager at this point, because the listener path
            // uses the user's id.
            initChangeListeners();
        }
    }

    private void initChangeListeners() {
        // Path is user_dependent/<userId>/meeting, for the user current at construction time.
        DatabaseReference ref = databaseReference
                .child(String.valueOf(getUser().getId()))
                .child("meeting");
        // Passes one past the current chat time from ChatHelper, along with the user's id.
        RealTimeManager.setUserBoardToLocal(ref, ChatHelper.getNowForChat() + 1, getUser().getId());

        // Each change item is mapped to a connections reload, with its result discarded via
        // ignoreElement, and the listener below reacts per change type; the returned Completable
        // is subscribed immediately, so the listener lives beyond this call.
        RealTimeManager.addItemChangeListenersCompletable(ref, Meeting.class, RealTime.class,
                realTime -> connectionInteractor.getConnections().ignoreElement(),
                new RTCListener<RealTime>() {
                    @Override
                    public void onChanged(RealTime change, Meeting meeting, RealTimeDatabaseConstants.ChangeType changeType) {
                        // Blocks the callback thread for half a second before acting on the
                        // change.
                        SystemClock.sleep(500);
                        switch (changeType) {
                            case CHANGED_OR_ADDED:
                                // Fire-and-forget sync; FrameCompletableObserver receives its
                                // completion or error.
                                connectionInteractor.sync().subscribe(new FrameCompletableObserver());
                                break;

                            case DELETED:
                                // Cancelled

                                break;
                        }
                    }
                }, getUser(), false, false)
                .subscribe(new FrameCompletableObserver());
    }

    /**
     * Reads the session on every call rather than caching, so it reflects whoever is signed in at
     * that moment.
     */
    final User getUser() {
        return SessionManager.getCurrentUser();
    }

    @Override
    public Completable proposeMeeting(long targetId, String conversationId, String name, long startDate
            , long endDate, String location, String timeZone) {
        MeetingOfferRequest request = new MeetingOfferRequest();
        request.setTargetId(targetId);
        request.setConversationId(conversationId);
        request.setName(name);
        request.setStartTime(startDate);
        // Duration is end minus start, e.g. start 1000 and end 4600 give 3600.
        request.setDuration(endDate - startDate);
        request.setLocation(location);
        request.setTimezone(timeZone);

        return meetingServiceSingle
                .flatMap(meetingService -> meetingService.offerMeeting(request).singleOrError())
                .flatMapCompletable(baseResponse -> {
                    return Completable.complete();
                });
    }

    @Override
    public Completable respondMeeting(long meetingId, boolean isAccepted) {
        MeetingRespondRequest request = new MeetingRespondRequest();
        request.setMeetingId(meetingId);
        request.setAccept(isAccepted);

        return meetingServiceSingle
                .flatMap(meetingService -> meetingService.respondMeeting(request).singleOrError())
                .flatMapCompletable(baseResponse -> {
                    // an accepted meeting refreshes the connections
                    if (isAccepted) {
                        // Completes only after the connections reload finishes, so its failure
                        // becomes this Completable's failure.
                        return connectionInteractor.getConnections().flatMapCompletable(response -> Completable.complete());
                    }
                    return Completable.complete();
                });
    }

    @Override
    public Completable cancelMeeting(long meetingId) {
        return meetingServiceSingle
                .flatMap(meetingService -> meetingService.cancelMeeting(meetingId).singleOrError())
                .flatMapCompletable(baseResponse -> {
                    // try-with-resources closes this Realm instance once the synchronous
                    // transaction ends, on whatever thread delivered the server response.
                    try (Realm realm = Realm.getDefaultInstance()) {
                        realm.executeTransaction(realm1 -> {
                            // Meeting uids are stored as strings, so the numeric id is converted
                            // before matching.
                            Meeting meeting = realm1.where(Meeting.class)
                                    .equalTo(Meeting.COLUMN_UID, String.valueOf(meetingId))
                                    .findFirst();
                            // A meeting that is not stored locally is skipped, and the Completable
                            // still completes.
                            if (meeting != null) meeting.deleteFromRealm();
                        });
                        return Completable.complete();
                    }
                });
    }
}

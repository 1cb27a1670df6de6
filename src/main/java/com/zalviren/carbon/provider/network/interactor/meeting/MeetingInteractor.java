/*
 * Contract for proposing a meeting to a target in a conversation, answering one and cancelling
 * one; every call reports only completion or failure.
 */
package com.zalviren.carbon.provider.network.interactor.meeting;

import io.reactivex.Completable;

public interface MeetingInteractor {
    Completable proposeMeeting(long targetId, String conversationId, String name, long startDate,
                               long endDate, String location, String timeZone);

    Completable respondMeeting(long meetingId, boolean isAccepted);

    Completable cancelMeeting(long meetingId);
}

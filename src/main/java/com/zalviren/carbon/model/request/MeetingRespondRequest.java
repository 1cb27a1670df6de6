/*
 * Request body answering a meeting with its id and a choice; accept defaults to false.
 */
package com.zalviren.carbon.model.request;

public class MeetingRespondRequest {
    private long meetingId;
    private boolean accept;

    public void setMeetingId(long meetingId) {
        this.meetingId = meetingId;
    }

    public void setAccept(boolean accept) {
        this.accept = accept;
    }
}

/*
 * Request body for proposing a meeting to another user. It is filled only through setters, and any
 * numeric field left unset, such as targetId, startTime or duration, defaults to zero.
 */
package com.zalviren.carbon.model.request;

public class MeetingOfferRequest {
    private long targetId;
    private String conversationId;
    private String name;
    private long startTime;
    private long duration;
    private String location;
    private String timezone;

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }
}

package com.zalviren.carbon.model.entity.realtime;

/**
 * A change record in the realtime database: which item changed, when, and by whom.
 */
public class RealTime {
    private long time;
    private long userId;

    public long getTime() {
        return time;
    }

    public long getUserId() {
        return userId;
    }
}

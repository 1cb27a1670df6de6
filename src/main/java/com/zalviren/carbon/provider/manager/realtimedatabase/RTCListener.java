/*
 * Callback for one realtime change, giving the change record, the meeting it touches, and its
 * ChangeType.
 */
package com.zalviren.carbon.provider.manager.realtimedatabase;

import com.zalviren.carbon.model.entity.Meeting;

public interface RTCListener<T> {
    void onChanged(T change, Meeting meeting, RealTimeDatabaseConstants.ChangeType changeType);
}

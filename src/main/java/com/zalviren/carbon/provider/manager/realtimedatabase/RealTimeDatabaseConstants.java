/*
 * Change kinds for RTCListener; CHANGED_OR_ADDED covers both new and updated children.
 */
package com.zalviren.carbon.provider.manager.realtimedatabase;

public final class RealTimeDatabaseConstants {
    private RealTimeDatabaseConstants() {
    }

    public enum ChangeType {
        CHANGED_OR_ADDED,
        DELETED
    }
}

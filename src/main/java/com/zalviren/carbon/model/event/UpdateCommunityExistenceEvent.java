/*
 * Message telling receivers whether the user now belongs to any community event.
 */
package com.zalviren.carbon.model.event;

public class UpdateCommunityExistenceEvent {
    private final boolean hasCommunity;

    public UpdateCommunityExistenceEvent(boolean hasCommunity) {
        this.hasCommunity = hasCommunity;
    }

    public boolean getHasCommunity() {
        return hasCommunity;
    }
}

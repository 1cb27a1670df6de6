/*
 * Holds the hasCommunity argument key for event searches; the class cannot be instantiated.
 */
package com.zalviren.carbon.provider.enums;

public final class EventSearchArgs {
    public static final String HAS_COMMUNITY = "hasCommunity";

    private EventSearchArgs() {
    }
}

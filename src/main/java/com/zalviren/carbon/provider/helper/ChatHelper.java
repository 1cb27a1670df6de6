/*
 * Gives chat code the current time from the system clock, in epoch milliseconds.
 */
package com.zalviren.carbon.provider.helper;

public final class ChatHelper {
    private ChatHelper() {
    }

    public static long getNowForChat() {
        return System.currentTimeMillis();
    }
}

// Framework stand-in.
package com.socio.frame.provider.utils;

public final class NullNumberUtils {
    public static boolean isValid(Long value) { return value != null && value > 0; }
}

// Framework stand-in: null-safe number checks.
package com.socio.frame.provider.utils;

public final class NullNumberUtils {
    public static boolean isValid(Long value) { return value != null && value > 0; }
}

// Framework stand-in.
package com.socio.frame.provider.utils;

import java.util.Collection;

public final class ListUtils {
    public static boolean isListNotEmpty(Collection<?> list) { return list != null && !list.isEmpty(); }
}

// Framework stand-in.
package com.socio.frame.provider.utils;

import java.text.SimpleDateFormat;
import java.util.*;

public final class DateHelper {
    public static String getDateRangeAsString(Long start, Long end, String timezone) {
        SimpleDateFormat format = new SimpleDateFormat("d MMM yyyy", Locale.US);
        format.setTimeZone(timezone == null ? TimeZone.getDefault() : TimeZone.getTimeZone(timezone));
        String from = format.format(new Date(start)), to = format.format(new Date(end));
        return from.equals(to) ? from : from + " - " + to;
    }
}

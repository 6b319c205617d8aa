/*
 * Formats an epoch-millisecond timestamp as a year-month-day string in the default time zone, and
 * returns an empty string if formatting throws.
 */
package app.security;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatUtils {

    public static String formatDate(long timestamp) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            return simpleDateFormat.format(new Date(timestamp));
        } catch (Exception e) {
            return "";
        }
    }
}

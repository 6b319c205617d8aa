/*
 * Turns epoch timestamps into display strings and parses date strings back into Date objects. Each
 * call creates its own SimpleDateFormat, so no formatter is shared between threads. The relative
 * formatters first normalize the timestamp: a value with fewer than 13 digits is read as seconds,
 * and a non-positive or future value is replaced by the current time. The tier is then chosen from
 * the elapsed milliseconds. Parsers that fail return the current time, while the String wrappers
 * of the relative formatters return their input unchanged. formatAge builds on parseDay to express
 * the time since a birthday in years and months.
 */
package app.common;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间操作工具类
 */
public class DateUtils {

    /**
     * These are longs so that products such as curent_hour * HOUR_MILLIS in formatRelativeTime are
     * computed in long arithmetic. DAY_MILLIS works out to 86,400,000.
     */
    public static final long SECOND_MILLIS = 1000;
    public static final long MINUTE_MILLIS = 60 * SECOND_MILLIS;
    public static final long HOUR_MILLIS = 60 * MINUTE_MILLIS;
    public static final long DAY_MILLIS = 24 * HOUR_MILLIS;

    /**
     * 将毫秒数转换为年月日时分秒格式的字符串显示
     *
     * @param longTime 毫秒数
     * @return 字符串 格式: yyyy-MM-dd HH:mm:ss
     */
    public static String formatDateTime(long longTime) {
        // Locale.CHINA fixes the symbols used in the output, but the default time zone still
        // decides which wall-clock time the millis map to.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return df.format(new Date(longTime));
    }

    /**
     * 将毫秒数转换为年月日时分格式的字符串显示
     *
     * @param longTime 毫秒数
     * @return 字符串 格式: yyyy-MM-dd HH:mm
     */
    public static String formatDateMinute(long longTime) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        return df.format(new Date(longTime));
    }

    /**
     * 将毫秒数转换为时分格式的字符串显示
     *
     * @param longTime 毫秒数
     * @return HH:mm
     */
    public static String formatTime(long longTime) {
        SimpleDateFormat df = new SimpleDateFormat("HH:mm", Locale.CHINA);
        return df.format(new Date(longTime));
    }

    public static String formatSlashDate(long longTime) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
        return df.format(new Date(longTime));
    }

    /**
     * The output has the same pattern as formatChineseDateText, so the two methods return
     * identical text for the same input.
     */
    public static String formatChineseDate(long longTime) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        return df.format(new Date(longTime));
    }

    /**
     * 将毫秒数转换为日期格式的字符串显示
     *
     * @param longTime 毫秒数
     * @return 字符串 格式: yyyy-MM-dd
     */
    public static String formatDay(long longTime) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return df.format(new Date(longTime));
    }

    public static String formatDotDate(long longTime) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
        return df.format(new Date(longTime));
    }

    public static String formatDate(long longTime) {
        return formatDate(new Date(longTime));
    }

    public static String formatDate(Date date) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return df.format(date);
    }

    /**
     * The caller supplies the pattern. An invalid pattern makes the SimpleDateFormat constructor
     * throw IllegalArgumentException, and nothing here catches it.
     */
    public static String formatDate(Date date, String format) {
        SimpleDateFormat df = new SimpleDateFormat(format, Locale.CHINA);
        return df.format(date);
    }

    public static String formatChineseDateText(long longTime) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        return df.format(new Date(longTime));
    }

    /**
     * 将日期格式的字符串转换为日期 格式: yyyy-MM-dd HH:mm:ss，解析失败返回当前时间
     *
     * @param dateString 日期字符串
     */
    public static Date parseDateTime(String dateString) {
        // The formatter is lenient by default, so an out-of-range field such as month 13 rolls
        // over instead of failing. A null or unparseable string falls into the catch block and
        // returns the current time.
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            return df.parse(dateString);
        } catch (Exception e) {
            return new Date();
        }
    }

    /**
     * 将日期格式的字符串转换为日期 格式: yyyy/MM/dd HH:mm，解析失败返回当前时间
     *
     * @param dateString 日期字符串
     */
    public static Date parseDateMinute(String dateString) {
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA);
            return df.parse(dateString);
        } catch (Exception e) {
            return new Date();
        }
    }

    public static String formatWithPattern(String pattern) {
        Date date = new Date();
        // Unlike the other formatters, this one uses the default locale instead of Locale.CHINA.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    /**
     * @return -- MM.dd HH:mm
     */
    public static String getRightNowDateTime() {
        SimpleDateFormat df = new SimpleDateFormat("MM.dd HH:mm");
        return df.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 将时间戳转换为友好格式：一分钟内：刚刚；一小时内：xx分钟前；今天：HH:mm；昨天：昨天 HH:mm；
     * 今年：MM-dd HH:mm；否则：yyyy-MM-dd HH:mm。无法解析时原样返回
     *
     * @param date 时间戳（秒或毫秒）
     */
    public static String formatRelativeTime(String date) {
        // Long.parseLong throws NumberFormatException for text that is not a number and for null.
        // That exception is swallowed, so the original string, or null, is returned as it was.
        try {
            date = formatRelativeTime(Long.parseLong(date));
        } catch (Exception ex) {

        }
        return date;
    }

    public static String formatRelativeTime(long time) {
        // 不足13位的时间戳按秒处理
        if (time > 0 && String.valueOf(time).length() < 13) {
            time = time * SECOND_MILLIS;
        }

        long curtime_in_millis = System.currentTimeMillis();
        // After this clamp, a zero, negative or future time gives a delta of 0 and therefore
        // always produces "刚刚".
        if (time <= 0 || time > curtime_in_millis) {
            time = curtime_in_millis;
        }
        Date ptime = new Date(time);
        // Starts with the default pattern, which each branch below replaces through applyPattern.
        SimpleDateFormat formater = new SimpleDateFormat();

        Calendar ppCal = Calendar.getInstance();
        ppCal.setTime(ptime);
        int ptime_year = ppCal.get(Calendar.YEAR);
        int ptime_day = ppCal.get(Calendar.DAY_OF_MONTH);

        // The same Calendar is reused for the current time, so the timestamp's year and day are
        // read before this reset.
        ppCal.setTime(new Date());
        int cureent_year = ppCal.get(Calendar.YEAR);
        int curent_day = ppCal.get(Calendar.DAY_OF_MONTH);
        int curent_hour = ppCal.get(Calendar.HOUR_OF_DAY);
        int curent_min = ppCal.get(Calendar.MINUTE);
        int curent_year_second = ppCal.get(Calendar.SECOND);

        long delta_time_in_millis = curtime_in_millis - time;

        // A delta of up to 60,000 ms counts as just now.
        if (delta_time_in_millis <= MINUTE_MILLIS) {
            return "刚刚";
        } else if (delta_time_in_millis <= HOUR_MILLIS) {
            // Integer division truncates: a delta of 150,000 ms gives "2分钟前", and exactly
            // 3,600,000 ms gives "60分钟前".
            return (delta_time_in_millis / MINUTE_MILLIS) + "分钟前";
        } else if (ptime_day == curent_day && delta_time_in_millis < DAY_MILLIS) {
            formater.applyPattern("HH:mm");
            return formater.format(ptime);
        } else if (delta_time_in_millis <= DAY_MILLIS + curent_hour * HOUR_MILLIS + curent_min
                * MINUTE_MILLIS + curent_year_second * SECOND_MILLIS) {
            formater.applyPattern("昨天 HH:mm");
            return formater.format(ptime);
        } else if (cureent_year == ptime_year) {
            formater.applyPattern("MM-dd HH:mm");
            return formater.format(ptime);
        } else {
            formater.applyPattern("yyyy-MM-dd HH:mm");
            return formater.format(ptime);
        }
    }

    /**
     * 将时间戳转换为友好格式：一分钟内：刚刚；一小时内：xx分钟前；否则：yyyy-MM-dd HH:mm。无法解析时原样返回
     *
     * @param date 时间戳（秒或毫秒）
     */
    public static String formatRelativeDateTime(String date) {
        try {
            date = formatRelativeDateTime(Long.parseLong(date));
        } catch (Exception ex) {

        }
        return date;
    }

    /**
     * This uses the same normalization as formatRelativeTime but has only three tiers. Anything
     * older than an hour gets the full date and minute.
     */
    public static String formatRelativeDateTime(long time) {
        // 不足13位的时间戳按秒处理
        if (time > 0 && String.valueOf(time).length() < 13) {
            time = time * SECOND_MILLIS;
        }

        long curtime_in_millis = System.currentTimeMillis();
        if (time <= 0 || time > curtime_in_millis) {
            time = curtime_in_millis;
        }
        long delta_time_in_millis = curtime_in_millis - time;

        if (delta_time_in_millis <= MINUTE_MILLIS) {
            return "刚刚";
        } else if (delta_time_in_millis <= HOUR_MILLIS) {
            return (delta_time_in_millis / MINUTE_MILLIS) + "分钟前";
        } else {
            Date ptime = new Date(time);
            SimpleDateFormat formater = new SimpleDateFormat();
            formater.applyPattern("yyyy-MM-dd HH:mm");
            return formater.format(ptime);
        }
    }

    /**
     * 将时间戳转换为友好格式：一分钟内：刚刚；一小时内：xx分钟前；否则：MM.dd HH:mm。无法解析时原样返回
     *
     * @param date 时间戳（秒或毫秒）
     */
    public static String formatRelativeMonthDay(String date) {
        try {
            date = formatRelativeMonthDay(Long.parseLong(date));
        } catch (Exception ex) {

        }
        return date;
    }

    /**
     * The tiers match formatRelativeDateTime, but anything older than an hour prints as month.day
     * and time, without the year.
     */
    public static String formatRelativeMonthDay(long time) {
        // 不足13位的时间戳按秒处理
        if (time > 0 && String.valueOf(time).length() < 13) {
            time = time * SECOND_MILLIS;
        }

        long curtime_in_millis = System.currentTimeMillis();
        if (time <= 0 || time > curtime_in_millis) {
            time = curtime_in_millis;
        }
        long delta_time_in_millis = curtime_in_millis - time;

        if (delta_time_in_millis <= MINUTE_MILLIS) {
            return "刚刚";
        } else if (delta_time_in_millis <= HOUR_MILLIS) {
            return (delta_time_in_millis / MINUTE_MILLIS) + "分钟前";
        } else {
            Date ptime = new Date(time);
            SimpleDateFormat formater = new SimpleDateFormat();
            formater.applyPattern("MM.dd HH:mm");
            return formater.format(ptime);
        }
    }

    /**
     * 返回这个日期还有多久的毫秒数
     *
     * @param date 时间戳（秒或毫秒）
     */
    public static long millisUntil(String date) {
        // There is no try/catch here, so a non-numeric string throws NumberFormatException to the
        // caller, unlike the relative formatters.
        return millisUntil(Long.parseLong(date));
    }

    public static long millisUntil(long date) {
        long now = System.currentTimeMillis();
        // A past or present time gives 0, so the result is never negative.
        return toMillis(date) > now ? toMillis(date) - now : 0;
    }

    /**
     * Unlike the relative formatters, this has no positive check. A value of 0 stays 0, and -5
     * (two characters) becomes -5000.
     */
    public static long toMillis(long time) {
        // 不足13位的时间戳按秒处理
        if (String.valueOf(time).length() < 13) {
            time = time * SECOND_MILLIS;
        }
        return time;
    }

    public static long toMillis(String time) {
        return toMillis(Long.parseLong(time));
    }

    /**
     * 将日期格式的字符串转换为日期格式 格式: yyyy-MM-dd，解析失败返回当前时间
     *
     * @param dateString 日期字符串
     */
    public static Date parseDay(String dateString) {
        // The formatter is lenient and falls back to the current time on any failure, so callers
        // cannot tell a parse failure from today's date.
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            return df.parse(dateString);
        } catch (Exception e) {
            return new Date();
        }
    }

    /**
     * An unparseable birthday parses as now, which yields "0个月".
     */
    public static String formatAge(String birthday) {
        Calendar cal = Calendar.getInstance();
        Calendar bir = Calendar.getInstance();

        cal.setTime(new Date());
        bir.setTime(parseDay(birthday));

        int year = cal.get(Calendar.YEAR) - bir.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        int monthOfBir = bir.get(Calendar.MONTH);
        int dayOfBir = bir.get(Calendar.DAY_OF_MONTH);

        int decrement = 0;
        // One year is subtracted when this year's birthday has not yet arrived.
        if ((month < monthOfBir) || ((month == monthOfBir) && (day < dayOfBir))) {
            decrement++;
        }
        year = year - decrement;
        // Adding 12 keeps the month difference non-negative before the modulo. Example: current
        // month index 2, day 10; birth month 7, day 20; three calendar years apart. The year
        // becomes 2, the month becomes 2 + 12 - 7 = 7, then 6 because day 10 < 20, and 6 % 12 = 6,
        // giving "2年6个月".
        month = month + 12 - monthOfBir;
        if (day < dayOfBir) {
            month--;
        }
        // When the birthday's month and day are reached exactly, the month count is 12, which
        // becomes 0 here and yields only "N年".
        month = month % 12;

        if (year > 0 && month > 0) {
            return year + "年" + month + "个月";
        } else if (year > 0) {
            return year + "年";
        } else {
            // A zero or negative year, which includes a future birthday, shows only the month
            // count.
            return month + "个月";
        }
    }

}

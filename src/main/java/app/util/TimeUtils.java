/*
 * Formats durations and timestamps as text. It turns seconds into clock strings, milliseconds into
 * a string of numbers with unit suffixes from days down to milliseconds, and epoch milliseconds
 * into dates through two shared SimpleDateFormat instances. Those two formatters are created with
 * the default locale when the class loads.
 */
package app.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeUtils {

    public final static DateFormat fullDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    public final static DateFormat shortDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    public static final String[] cycleNames = {"猴", "鸡", "狗", "猪", "鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊"};
    public static final String[] signNames = {"水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "魔羯座"};
    public static final int[] signDayBoundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};


    /** A countdown of seconds as "HH:MM:SS" (hours always shown), e.g. 125 gives "00:02:05". */
    public static String formatCountDown(long seconds) {
        return formatClockOptions(Math.max(0, seconds), true);
    }

    public static String formatClock(long seconds) {
        // Negative seconds are not clamped here and always come out as "00:00", because every part
        // below 1 prints as "00".
        return formatClockOptions(seconds, false);
    }

    /** Seconds as "MM:SS" (hours only when there are any), e.g. 65 gives "01:05". */
    public static String formatSeconds(long seconds) {
        return formatClock(seconds);
    }

    /**
     * When unknownForZero is true, hours are always shown. Otherwise they appear only when hour >
     * 0. For example, 3725 s gives hour 1 with 125 s left, then minute 2 and second 5, so the
     * result is "01:02:05".
     */
    public static String formatClockOptions(long seconds, boolean unknownForZero) {
        int hour = (int) (seconds / 3600);
        String hourStr;
        if (hour >= 10) {
            hourStr = String.valueOf(hour);
        } else if (hour >= 1) {
            hourStr = "0" + hour;
        } else {
            hourStr = "00";
        }

        seconds = seconds - hour * 3600;
        // The int cast is applied before the division. After the whole hours are subtracted,
        // non-negative seconds are below 3600, so the cast loses nothing.
        int minute = (int) seconds / 60;
        String minuteStr;
        if (minute >= 10) {
            minuteStr = String.valueOf(minute);
        } else if (minute >= 1) {
            minuteStr = "0" + minute;
        } else {
            minuteStr = "00";
        }

        String secondStr;
        int second = (int) (seconds - minute * 60);

        if (second >= 10) {
            secondStr = String.valueOf(second);
        } else if (second >= 1) {
            secondStr = "0" + second;
        } else {
            secondStr = "00";
        }

        if (hour > 0 || unknownForZero) {
            return hourStr + ":" + minuteStr + ":" + secondStr;
        } else {
            return minuteStr + ":" + secondStr;
        }
    }

    /**
     * parts chooses how many units to use from days downward, capped at 5. The result is null for
     * a negative duration or non-positive parts. Zero units are skipped unless forceNonZero is
     * set, in which case they print as 0. Any remainder below the last chosen unit is dropped.
     * With parts 4, 90061000 ms gives 1 day, 1 hour, 1 minute and 1 second.
     */
    public static String formatDurationParts(long duration, int parts, boolean forceNonZero) {
        if (duration < 0 || parts <= 0) {
            return null;
        }

        int forms = Math.min(parts, 5);
        String[] textArray = {"天", "时", "分", "秒", "毫秒"};
        if (duration == 0) {
            // A zero duration gives "0" with the smallest unit in range, for example the minute
            // unit when parts is 3.
            return "0" + textArray[forms - 1];
        }

        StringBuilder sb = new StringBuilder();
        // These are the sizes in milliseconds of a day, hour, minute, second and millisecond. The
        // day value, 86400000, fits in an int.
        int[] mms = new int[]{1000 * 60 * 60 * 24, 1000 * 60 * 60, 1000
                * 60, 1000, 1};
        for (int i = 0; i < forms; i++) {
            if (duration >= mms[i]) {
                long acc = duration / mms[i];
                duration = duration - acc * mms[i];
                sb.append(acc).append(textArray[i]);
            } else {
                if (forceNonZero) {
                    sb.append(0).append(textArray[i]);
                }
            }
        }

        // A nonzero duration smaller than every chosen unit gives an empty string when
        // forceNonZero is false, for example 500 ms with parts 4.
        return sb.toString();
    }

    public static String formatTimestamp(long timestamp) {
        return formatDate(timestamp, fullDateFormat);
    }

    public static String formatDate(long timestamp, DateFormat format) {
        // The output uses the time zone of the given DateFormat. For the two shared formatters,
        // that is the default zone at the time they were created.
        return format.format(new Date(timestamp));
    }

}

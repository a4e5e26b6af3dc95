/*
 * Static helpers that turn second counts, millisecond timestamps and Dates into strings, and that
 * derive an age and a zodiac sign from dates. Several methods are thin wrappers: getDateString
 * calls getToday, which calls formatDate; getCurrentTime calls nowMillis; formatTime and formatNow
 * both go through formatWithFormat. The Calendar-based methods read date fields in the default
 * time zone.
 */
package app.util;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * A single formatter shared by every caller. Its locale is fixed when the class loads, so
     * later locale changes do not reach it.
     */
    @SuppressLint("ConstantLocale")
    public static final DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public static String formatDuration(int second) {
        return formatDurationWithHours(second, true);
    }

    /**
     * Splits the seconds into hours, minutes and seconds and pads each to two digits. For 3725
     * this gives hour 1, 125 seconds past the hour, min 2 and sec 5, so "01:02:05". With showHours
     * false the hours are dropped rather than added to the minutes, giving "02:05".
     */
    public static String formatDurationWithHours(int second, boolean showHours) {
        long secondsPastHour = second % (60 * 60);

        int min = 0;
        int sec = 0;
        int hour = 0;
        if (second >= 60 * 60) {
            hour = second / (60 * 60);
            if (secondsPastHour != 0) {
                if (secondsPastHour >= 60) {
                    min = (int) secondsPastHour / 60;
                    sec = (int) secondsPastHour % 60;
                    if (sec == 0) {
                        sec = 0;
                    }
                } else {
                    sec = (int) secondsPastHour;
                }
            } else {
                min = 0;
                sec = 0;
            }
        } else {
            // Under an hour no hour is set, so 125 gives "00:02:05".
            min = second / 60;
            sec = second % 60;
            if (sec == 0) {
                sec = 0;
            }
        }
        StringBuilder buffer = new StringBuilder();
        if (showHours) {
            // Only one leading zero is ever added, so 100 or more hours print in full, as in
            // "100:00:00".
            buffer.append(hour > 9 ? "" : "0").append(hour).append(":");
        }
        buffer.append(min > 9 ? "" : "0").append(min).append(":").append(sec > 9 ? "" : "0").append(sec);
        return buffer.toString();
    }

    public static String formatHms(int second) {
        // Gives the same layout as formatDuration for non-negative input: 3725 splits into 1, 2
        // and 5, so the result is "01:02:05".
        int h = second / 3600;
        int m = second % 3600 / 60;
        int s = second % 60;
        return padTwoDigits(h) + ":" + padTwoDigits(m) + ":" + padTwoDigits(s);
    }

    public static String padTwoDigits(int value) {
        // Values from 0 to 9 gain a leading zero: 7 gives "07", while 42 stays "42".
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    public static String formatTimestamp(long timestamp, String pattern) {
        // Builds a new formatter on each call, using the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    public static int calculateAge(Date birthday, Date currday) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currday);
        int raw_year = calendar.get(Calendar.YEAR);
        int raw_month = calendar.get(Calendar.MONTH);
        int raw_day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.setTime(birthday);
        int bir_year = calendar.get(Calendar.YEAR);
        int bir_month = calendar.get(Calendar.MONTH);
        int bir_day = calendar.get(Calendar.DAY_OF_MONTH);
        int age = raw_year - bir_year;//获取实岁
        // Subtracts one when this year's birthday has not yet arrived. For someone born 15 June
        // 2000, the age on 14 June 2020 is 19, and on 15 June it is 20.
        if (raw_month <= bir_month) {
            if (raw_month == bir_month) {
                if (raw_day < bir_day) {
                    age--;
                }
            } else {
                age--;
            }
        }
        return age;
    }

    public static String formatDate(Date dataDate, String dateFormat) {
        return new SimpleDateFormat(dateFormat).format(dataDate);
    }


    /**
     * index starts at the 1-based month, naming the sign that begins in it; before that month's
     * cut-off day in arr (arr[0] is December's) it steps back one. December after its cut-off gives
     * 12, wrapped to 0.
     */
    public static String getZodiacSign(Date birthday) {
        int month = toYearMonthDay(birthday)[1] + 1;
        int date = toYearMonthDay(birthday)[2];
        String horoscope;
        String[] astro = {"魔羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座"};
        int[] arr = {22, 20, 19, 21, 20, 21, 22, 23, 23, 23, 23, 22};
        int index = month;

        // For 10 January, month is 1 and arr[1] is 20, so 10 < 20 steps index back to 0. For 15
        // March, 15 < arr[3] = 21, which gives index 2.
        if (date < arr[month % 12]) {
            index = index - 1;
        }

        if (index > 11) {
            index = 0;
        }

        horoscope = astro[index];

        return horoscope;
    }

    public static String getToday() {
        return formatDate(new Date(), "yyyy-MM-dd");
    }

    /** Today's date string (yyyy-MM-dd), used as a per-day key prefix. */
    public static String getDateString() {
        return getToday();
    }

    /** A duration in milliseconds in the given pattern (e.g. "00:mm:ss"), read as UTC so no zone offset is added. */
    public static String formatMillis(long millis, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        sdf.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return sdf.format(new Date(millis));
    }

    public static String formatNow(DateFormat fmt) {
        return formatWithFormat(System.currentTimeMillis(), fmt);
    }

    /** The current Unix time in seconds. */
    public static long getTimestamp() {
        return System.currentTimeMillis() / 1000L;
    }

    /** The current time in milliseconds (same as nowMillis). */
    public static long getCurrentTime() {
        return nowMillis();
    }

    public static long nowMillis() {
        Date date = new Date();
        return date.getTime();
    }

    /**
     * The month is Calendar's 0-based value while the day is 1-based, which is why getZodiacSign
     * adds one to the month.
     */
    public static int[] toYearMonthDay(Date date) {
        int[] yearMonthDay = new int[3];
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        yearMonthDay[0] = cal.get(Calendar.YEAR);
        yearMonthDay[1] = cal.get(Calendar.MONTH);
        yearMonthDay[2] = cal.get(Calendar.DAY_OF_MONTH);
        return yearMonthDay;
    }

    public static String formatTime(long timestamp) {
        return formatWithFormat(timestamp, dateTimeFormat);
    }

    public static String formatWithFormat(long timestamp, DateFormat fmt) {
        return fmt.format(new Date(timestamp));
    }

    public static String formatElapsedHours(long second) {
        // Minutes and seconds are dropped: 90000 seconds is 1 day and 1 hour, and 3599 seconds
        // gives 0 hours.
        long hours = second % (60 * 60 * 24) / (60 * 60);//换成小时
        long days = second / (60 * 60 * 24);

        if (0 < days) {
            return days + "天" + hours + "小时";
        } else {
            return hours + "小时";
        }
    }
}

/*
 * Builds year, month and day lists from the range and the date to open on, and shows them as three
 * wheels in one dialog. The month and day lists are rebuilt whenever a wheel above them turns;
 * each keeps its previously shown value when that value still lies in the new range. Confirm turns
 * the three wheel values into a Date at midnight. The range, date and listener are kept between
 * calls, so show without arguments opens nothing until setup has given it a screen.
 */
package picker;

import android.app.Activity;

import com.eltalin.commonwidget.pickerview.wheelview.WheelView;

import app.adapter.ListDataSource;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Year / month / day wheels between a first and a last date. The lists of months and days follow
 * the chosen year and month, so no day outside the range can be picked. The date shown first is
 * the one set with setDate / setDefaultDate / setSelectedDate, kept inside the range.
 */
public class DatePicker {

    public interface OnDateSelectedListener {
        void onDateSelected(Date date);
    }

    private static DatePicker instance;

    private Calendar selected;
    private Calendar start;
    private Calendar end;
    private Activity activity;
    private OnDateSelectedListener listener;

    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    private final List<Integer> years = new ArrayList<>();
    private final List<Integer> months = new ArrayList<>();
    private final List<Integer> days = new ArrayList<>();

    public static DatePicker create() {
        return new DatePicker();
    }

    /** A shared picker; release() lets the next call start a fresh one. */
    public static synchronized DatePicker getInstance() {
        if (instance == null) {
            instance = new DatePicker();
        }
        return instance;
    }

    public void release() {
        synchronized (DatePicker.class) {
            // Only the shared picker clears the slot, so calling release on one made with create
            // leaves the shared picker in place.
            if (instance == this) {
                instance = null;
            }
        }
    }

    public void setDate(Calendar date) {
        // The date is copied, so later changes to the caller's Calendar do not move the picker.
        selected = date == null ? null : (Calendar) date.clone();
    }

    public void setDefaultDate(Calendar date) {
        setDate(date);
    }

    public void setSelectedDate(Calendar date) {
        setDate(date);
    }

    public void setup(Activity activity, Calendar start, Calendar end, OnDateSelectedListener listener) {
        this.activity = activity;
        this.start = start == null ? null : (Calendar) start.clone();
        this.end = end == null ? null : (Calendar) end.clone();
        this.listener = listener;
    }

    public void show(Activity activity, Calendar start, Calendar end, OnDateSelectedListener listener) {
        setup(activity, start, end, listener);
        show();
    }

    public void show() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (start == null) {
            // A missing start defaults to 1 January 1900 and a missing end to now. set only
            // changes the date, so both keep the current time of day.
            start = Calendar.getInstance();
            start.set(1900, Calendar.JANUARY, 1);
        }
        if (end == null) {
            end = Calendar.getInstance();
        }
        Calendar current = selected == null ? Calendar.getInstance() : (Calendar) selected.clone();
        // The opening date is clamped into the range, so its year is always in the list and
        // indexOf below finds it.
        if (current.before(start)) {
            current = (Calendar) start.clone();
        } else if (current.after(end)) {
            current = (Calendar) end.clone();
        }

        final WheelDialog dialog = new WheelDialog(activity);
        yearWheel = dialog.addWheel("年");
        monthWheel = dialog.addWheel("月");
        dayWheel = dialog.addWheel("日");

        years.clear();
        for (int y = start.get(Calendar.YEAR); y <= end.get(Calendar.YEAR); y++) {
            years.add(y);
        }
        yearWheel.setAdapter(new ListDataSource<>(years));
        yearWheel.setCurrentItem(years.indexOf(current.get(Calendar.YEAR)));
        // Months must be filled before days, because fillDays reads the month wheel.
        fillMonths(current.get(Calendar.MONTH) + 1);
        fillDays(current.get(Calendar.DAY_OF_MONTH));

        yearWheel.setOnItemSelectedListener(index -> {
            // Each wheel's old value is read before its list is rebuilt, so the shown month and
            // day carry over to the new year where they fit.
            fillMonths(selectedValue(monthWheel, months));
            fillDays(selectedValue(dayWheel, days));
        });
        monthWheel.setOnItemSelectedListener(index -> fillDays(selectedValue(dayWheel, days)));

        dialog.setOnConfirm(() -> {
            Calendar picked = Calendar.getInstance();
            // clear() zeroes the time fields, so the Date is midnight local time. The month goes
            // back to Calendar's zero-based count. The result is also stored so the next show
            // opens on it.
            picked.clear();
            picked.set(selectedValue(yearWheel, years), selectedValue(monthWheel, months) - 1,
                    selectedValue(dayWheel, days));
            selected = picked;
            if (listener != null) {
                listener.onDateSelected(picked.getTime());
            }
        });
        dialog.show();
    }

    private static int selectedValue(WheelView wheel, List<Integer> values) {
        // A wheel index past the end of a shorter list maps to that list's last value.
        return values.get(Math.min(wheel.getCurrentItem(), values.size() - 1));
    }

    /** Months (1-12) of the chosen year that lie in the range, keeping the wanted one if it can. */
    private void fillMonths(int wanted) {
        int year = selectedValue(yearWheel, years);
        int first = year == start.get(Calendar.YEAR) ? start.get(Calendar.MONTH) + 1 : 1;
        int last = year == end.get(Calendar.YEAR) ? end.get(Calendar.MONTH) + 1 : 12;
        months.clear();
        for (int m = first; m <= last; m++) {
            months.add(m);
        }
        monthWheel.setAdapter(new ListDataSource<>(months));
        // The wanted month becomes an index in the clipped list. With the range starting in March
        // 2020, wanted 5 gives index 2 (May) and wanted 1 gives -2, which falls to index 0
        // (March). On an end year stopping in June, wanted 12 gives min(12, 6) - 1 = index 5
        // (June).
        monthWheel.setCurrentItem(Math.max(0, Math.min(wanted, last) - first));
    }

    /** Days of the chosen month that lie in the range, keeping the wanted one if it can. */
    private void fillDays(int wanted) {
        int year = selectedValue(yearWheel, years);
        int month = selectedValue(monthWheel, months);
        Calendar probe = Calendar.getInstance();
        probe.clear();
        probe.set(year, month - 1, 1);
        boolean startMonth = year == start.get(Calendar.YEAR) && month == start.get(Calendar.MONTH) + 1;
        boolean endMonth = year == end.get(Calendar.YEAR) && month == end.get(Calendar.MONTH) + 1;
        int first = startMonth ? start.get(Calendar.DAY_OF_MONTH) : 1;
        // Months that are not cut by the range end on their real last day. Wanted 31 in February
        // 2021 gives min(31, 28) - 1 = index 27, the 28th.
        int last = endMonth ? end.get(Calendar.DAY_OF_MONTH) : probe.getActualMaximum(Calendar.DAY_OF_MONTH);
        days.clear();
        for (int d = first; d <= last; d++) {
            days.add(d);
        }
        dayWheel.setAdapter(new ListDataSource<>(days));
        dayWheel.setCurrentItem(Math.max(0, Math.min(wanted, last) - first));
    }
}

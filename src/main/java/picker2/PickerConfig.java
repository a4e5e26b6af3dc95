/*
 * Holds the settings for a wheel picker: listeners, labels, date range, option indexes, column
 * offsets, colors, sizes, typeface and divider style. The constructor only picks the layout
 * resource from a type code. Every other field is a public default that the code building the
 * picker changes directly before use.
 */
package picker2;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;

import com.eltalin.commonwidget.R;
import com.eltalin.commonwidget.pickerview.wheelview.WheelView;

import app.listener.OnDateSelectedListener;
import app.listener.OnItemViewListener;
import app.listener.OptionsSelectListener;

import java.util.Calendar;

public class PickerConfig {
    public Context context;
    public ViewGroup decorView;
    public String label_year, label_month, label_day;
    public String label_hours, label_minutes, label_seconds;
    public String label1, label2, label3;
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public int startYear;
    public int endYear;
    public OnDateSelectedListener timeSelectListener;
    public OptionsSelectListener optionsSelectListener;
    public OnItemViewListener decorator;
    public boolean isDialog;
    /**
     * Of the shown code, only the constructor assigns this.
     */
    public int layoutRes;

    public String textContentCenter;
    public String textContentCancel;
    public String textContentTitle ;
    /**
     * By default the text is centered.
     */
    public int textGravity = Gravity.CENTER;

    public int option1, option2, option3;
    public int xOffsetOne, xOffsetTwo, xOffsetThree;
    public int xOffsetYear, xOffsetMonth, xOffsetDay;
    public int xOffsetHours, xOffsetMinutes, xOffsetSeconds;

    /**
     * Colors are ARGB ints, and every default here has full alpha 0xFF.
     */
    public int textColorOut = 0xFFA8A8A8;
    public int textColorCenter = 0xFF2A2A2A;
    public int dividerColor = 0xFFD5D5D5;
    public int bgColorWheel = 0xFFFFFFFF;
    public int titleBackgroundColor = 0xFFF5F5F5;

    /**
     * This defaults to true.
     */
    public boolean outSideCancelable = true;

    public int titleSize = 18;
    public int contentSize = 18;
    public int submitSize = 17;

    public int textColorCancel = 0xFF057DFF;
    public int textColorConfirm = 0xFF057DFF;
    public int titleTextColor = 0xFF000000;
    public int bgColorTitleAndGrid = 0xffffffff;

    /**
     * There are six flags; by default the first three are on and the last three are off.
     */
    public boolean[] timeUnitsShown = {true, true, true, false, false, false};
    public boolean linkage1 =false;
    public boolean linkage2 =false;
    public boolean linkage3 =false;
    public boolean isSec = false;
    public boolean isChinese = false;
    public boolean showDayMonthYear=false;

    // 1: options layout, 3: level layout, otherwise time layout
    public PickerConfig(int type) {
        if (type == 1) {
            layoutRes = R.layout.pickerview_options;
        } else if (type == 3) {
            layoutRes = R.layout.pickerview_level;
        } else {
            layoutRes = R.layout.pickerview_time;
        }
    }

    public float lineSpace = 1.6f;
    public boolean isOneMonthException = false;

    /**
     * The default typeface is monospace, and the default divider style is FILL.
     */
    public Typeface typeface = Typeface.MONOSPACE;
    public WheelView.Style dividerStyle = WheelView.Style.FILL;
}

/*
 * Lets the user pick a start and an end time of day on two 24-hour TimePickers shown as a
 * full-width bottom sheet. The constructor's hours and minutes seed the pickers, and change
 * listeners copy each new value back into the fields, so the fields always match what is shown.
 * Confirm passes the four values to the listener only when start and end differ; cancel just
 * closes.
 */
package app.mine.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TimePicker;

import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.mine.R;

import app.dialog.BaseLayoutDialog;

public class TimePickerDialog extends BaseLayoutDialog implements View.OnClickListener {

    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;
    public OnTimeSelectedListener listener;

    public TimePickerDialog(Context context, int startHour, int startMinute, int endHour, int endMinute) {
        super(context);
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_msg_time_pick;
    }

    @Override
    public void initView() {
        // The width is the full screen width in pixels, taken from the system resources.
        getWindow().getAttributes().width = Resources.getSystem().getDisplayMetrics().widthPixels;
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog);

        TimePicker startTimePicker = findViewById(R.id.tv_pick_start);
        TimePicker endTimePicker = findViewById(R.id.tv_pick_end);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        // Blocking descendant focus keeps the pickers' inner number fields from taking focus, so
        // values change by scrolling rather than typing.
        startTimePicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        endTimePicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        startTimePicker.setIs24HourView(true);
        endTimePicker.setIs24HourView(true);
        startTimePicker.setCurrentHour(startHour);
        startTimePicker.setCurrentMinute(startMinute);
        endTimePicker.setCurrentHour(endHour);
        endTimePicker.setCurrentMinute(endMinute);

        startTimePicker.setOnTimeChangedListener(this::onStartTimeChanged);
        endTimePicker.setOnTimeChangedListener(this::onEndTimeChanged);
    }

    private void onStartTimeChanged(TimePicker tempView,int hour,int minute) {
        startHour = hour;
        startMinute = minute;
    }

    private void onEndTimeChanged(TimePicker tempView,int hour,int minute) {
        endHour = hour;
        endMinute = minute;
    }

    public void setListener(OnTimeSelectedListener listener) {
        // Only the first assignment takes effect; later calls are ignored while a listener is set.
        if (this.listener == null) {
            this.listener = listener;
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
        }
        if (v.getId() == R.id.tv_confirm) {
            // Only exact equality is rejected: 08:30 to 08:30 shows a toast and keeps the dialog
            // open, while 22:00 to 06:00 is passed on, because a start later than the end is
            // accepted.
            if (startHour == endHour && startMinute == endMinute) {
                ToastUtil.showMessage("开始时间和结束时间不能一致！");
                return;
            }
            // The listener must be set before confirm. It is called after the check above, so it
            // never sees equal times.
            listener.onTimeSelected(startHour, startMinute, endHour, endMinute);
            dismiss();
        }
    }

    public interface OnTimeSelectedListener {
        void onTimeSelected(int startHour, int startMinute, int endHour, int endMinute);
    }
}

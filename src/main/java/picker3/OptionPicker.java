/*
 * Keeps its own copy of the options and the last confirmed position. Each show builds a fresh
 * WheelDialog, and confirm writes the wheel's position back before telling the listener.
 */
package picker3;

import android.app.Activity;

import com.eltalin.commonwidget.pickerview.wheelview.WheelView;

import app.adapter.ListDataSource;
import picker.WheelDialog;
import picker2.OptionPickerBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * One wheel of options in a bottom sheet; confirm reports the chosen position. It opens on the
 * position chosen last time.
 */
public class OptionPicker<T> {

    private final Activity activity;
    private final OptionPickerBuilder.OnOptionSelectListener listener;
    private final List<T> options = new ArrayList<>();
    /**
     * Last confirmed position; it starts at 0 and goes back to 0 whenever setOptions replaces the
     * list.
     */
    private int selected;

    public OptionPicker(Activity activity, OptionPickerBuilder.OnOptionSelectListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setOptions(List<T> items) {
        options.clear();
        if (items != null) {
            options.addAll(items);
        }
        selected = 0;
    }

    public void show() {
        // Nothing is shown for a missing or finishing activity or an empty option list.
        if (activity == null || activity.isFinishing() || options.isEmpty()) {
            return;
        }
        WheelDialog dialog = new WheelDialog(activity);
        WheelView wheel = dialog.addWheel(null);
        wheel.setIsOptions(true);
        wheel.setAdapter(new ListDataSource<>(options));
        wheel.setCurrentItem(selected);
        dialog.setOnConfirm(() -> {
            // Clamped to the last index, e.g. a wheel at position 7 with 5 options gives 4.
            selected = Math.min(wheel.getCurrentItem(), options.size() - 1);
            if (listener != null) {
                listener.onOptionSelected(selected);
            }
        });
        dialog.show();
    }
}

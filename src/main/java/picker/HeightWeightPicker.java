/*
 * Shows two number wheels: height from 140 to 220 cm and weight from 30 to 150 kg. They open on
 * 165 and 50 until setSelected or an earlier confirm changes them. The shared column helper checks
 * and remembers the values.
 */
package picker;

import android.app.Activity;

/**
 * Height (cm) and weight (kg) wheels.
 */
public class HeightWeightPicker {

    public interface OnSelectListener {
        void onSelect(String height, String weight);
    }

    private final Activity activity;
    private final NumberColumns columns = new NumberColumns(new int[]{140, 30}, new int[]{220, 150},
            new String[]{"cm", "kg"}, new String[]{"165", "50"});
    private OnSelectListener listener;

    private HeightWeightPicker(Activity activity) {
        this.activity = activity;
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final Activity activity;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public HeightWeightPicker build() {
            return new HeightWeightPicker(activity);
        }
    }

    public void setSelected(String height, String weight) {
        // A value that is not a whole number in its column's range leaves that column's current
        // value unchanged.
        columns.setSelected(height, weight);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        // The listener is read at confirm time, so one set after show still gets the values. They
        // arrive as text in column order, height first.
        columns.show(activity, values -> {
            if (listener != null) {
                listener.onSelect(values[0], values[1]);
            }
        });
    }
}

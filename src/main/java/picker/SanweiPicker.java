/*
 * Shows three number wheels: bust and hip from 60 to 130 cm and waist from 40 to 120 cm. They open
 * on 85, 65 and 90 until setSelected or an earlier confirm changes them. The shared column helper
 * checks and remembers the values.
 */
package picker;

import android.app.Activity;

/**
 * Bust, waist and hip wheels (cm).
 */
public class SanweiPicker {

    public interface OnSelectListener {
        void onSelect(String bust, String waist, String hip);
    }

    private final Activity activity;
    private final NumberColumns columns = new NumberColumns(new int[]{60, 40, 60}, new int[]{130, 120, 130},
            new String[]{"cm", "cm", "cm"}, new String[]{"85", "65", "90"});
    private OnSelectListener listener;

    private SanweiPicker(Activity activity) {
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

        public SanweiPicker build() {
            return new SanweiPicker(activity);
        }
    }

    public void setSelected(String bust, String waist, String hip) {
        // Values are matched to columns by position. Any value that is not a whole number in range
        // keeps its column's current value.
        columns.setSelected(bust, waist, hip);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        // The listener is read when the dialog is confirmed, so one set after show still gets the
        // values, in bust, waist, hip order.
        columns.show(activity, values -> {
            if (listener != null) {
                listener.onSelect(values[0], values[1], values[2]);
            }
        });
    }
}

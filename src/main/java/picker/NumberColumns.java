package picker;

import android.app.Activity;

import com.eltalin.commonwidget.pickerview.wheelview.WheelView;

import app.adapter.ListDataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheels of whole numbers, one per column, each between its own bounds; the pickers of body
 * measures use it. The values go in and out as text ("170").
 */
class NumberColumns {

    interface OnValues {
        void onValues(String[] values);
    }

    private final int[] from;
    private final int[] to;
    private final String[] labels;
    private final String[] selected;

    NumberColumns(int[] from, int[] to, String[] labels, String[] defaults) {
        this.from = from;
        this.to = to;
        this.labels = labels;
        this.selected = defaults.clone();
    }

    /** Keeps the values to open on; a value that is no number in range is ignored. */
    void setSelected(String... values) {
        for (int i = 0; i < values.length && i < selected.length; i++) {
            try {
                int v = Integer.parseInt(values[i].trim());
                if (v >= from[i] && v <= to[i]) {
                    selected[i] = String.valueOf(v);
                }
            } catch (RuntimeException ignored) {
                // not a number: keep the previous value
            }
        }
    }

    void show(Activity activity, OnValues onValues) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        WheelDialog dialog = new WheelDialog(activity);
        final WheelView[] wheels = new WheelView[from.length];
        final List<List<String>> columns = new ArrayList<>();
        for (int i = 0; i < from.length; i++) {
            List<String> values = new ArrayList<>();
            for (int v = from[i]; v <= to[i]; v++) {
                values.add(String.valueOf(v));
            }
            columns.add(values);
            wheels[i] = dialog.addWheel(labels[i]);
            wheels[i].setAdapter(new ListDataSource<>(values));
            wheels[i].setCurrentItem(Math.max(0, values.indexOf(selected[i])));
        }
        dialog.setOnConfirm(() -> {
            String[] picked = new String[wheels.length];
            for (int i = 0; i < wheels.length; i++) {
                List<String> values = columns.get(i);
                picked[i] = values.get(Math.min(wheels[i].getCurrentItem(), values.size() - 1));
                selected[i] = picked[i];
            }
            onValues.onValues(picked);
        });
        dialog.show();
    }
}

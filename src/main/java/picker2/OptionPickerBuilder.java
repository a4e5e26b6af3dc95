/*
 * Holds an activity and a selection listener and hands both to each OptionPicker it builds.
 */
package picker2;

import android.app.Activity;

import picker3.OptionPicker;

/**
 * Builds a one-column option picker that reports the chosen position.
 */
public class OptionPickerBuilder {

    public interface OnOptionSelectListener {
        void onOptionSelected(int position);
    }

    private final Activity activity;
    private final OnOptionSelectListener listener;

    public OptionPickerBuilder(Activity activity, OnOptionSelectListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Every call makes a new picker; T is chosen by the caller.
     */
    public <T> OptionPicker<T> build() {
        return new OptionPicker<>(activity, listener);
    }
}

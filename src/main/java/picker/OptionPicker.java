package picker;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-column picker: shows the options as a single-choice list with the default one checked; a
 * tap hands the option and its position to the listener and closes the picker.
 */
public class OptionPicker {

    public interface OnPickListener {
        void onPick(String item, int position);
    }

    private final Activity activity;
    private final List<String> data = new ArrayList<>();
    private String defaultValue;
    private OnPickListener listener;

    private OptionPicker(Activity activity) {
        this.activity = activity;
    }

    public static OptionPicker with(Activity activity) {
        return new OptionPicker(activity);
    }

    public OptionPicker setData(List<String> items) {
        data.clear();
        if (items != null) data.addAll(items);
        return this;
    }

    /** The option shown as chosen; a value not among the options checks none. */
    public OptionPicker setDefaultValue(String value) {
        this.defaultValue = value;
        return this;
    }

    public OptionPicker setOnPickListener(OnPickListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        if (activity == null || activity.isFinishing()) return;
        String[] items = data.toArray(new String[0]);
        new AlertDialog.Builder(activity)
                .setSingleChoiceItems(items, data.indexOf(defaultValue), (dialog, which) -> {
                    dialog.dismiss();
                    // Read at tap time, so a listener set after show() still gets the pick.
                    if (listener != null) listener.onPick(items[which], which);
                })
                .show();
    }
}

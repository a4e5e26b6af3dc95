package picker;

import android.app.Activity;
import android.app.AlertDialog;

import com.eltalin.commonwidget.pickerview.wheelview.WheelView;

import app.adapter.ListDataSource;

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

    /**
     * One column: (option, its position as text). Linked columns: (first column's option, second
     * column's option).
     */
    public interface OnSelectListener {
        void onSelect(String first, String second);
    }

    /** The new pick and the option that was chosen before it (the default value). */
    public interface OnOptionSelectedListener {
        void onSelected(String now, String old);
    }

    private final Activity activity;
    private final List<String> data = new ArrayList<>();
    private String defaultValue;
    private OnPickListener listener;
    private OnSelectListener selectListener;
    private OnOptionSelectedListener optionSelectedListener;
    private List<List<String>> linkedData;

    private OptionPicker(Activity activity) {
        this.activity = activity;
    }

    public static OptionPicker with(Activity activity) {
        return new OptionPicker(activity);
    }

    public static OptionPicker create(Activity activity) {
        return new OptionPicker(activity);
    }

    public OptionPicker setData(List<String> items) {
        data.clear();
        if (items != null) data.addAll(items);
        return this;
    }

    public OptionPicker setItems(List<String> items) {
        return setData(items);
    }

    public OptionPicker setList(List<String> items) {
        return setData(items);
    }

    public OptionPicker setOptions(List<String> items) {
        return setData(items);
    }

    /** Two wheels: the second lists the children of the option chosen on the first. */
    public OptionPicker setLinkedOptions(List<String> items, List<List<String>> children) {
        setData(items);
        linkedData = children;
        return this;
    }

    public OptionPicker setSelectedItem(String value) {
        return setDefaultValue(value);
    }

    public OptionPicker setSelectedValue(String value) {
        return setDefaultValue(value);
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

    public OptionPicker setOnSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
        return this;
    }

    public OptionPicker setOnOptionSelectedListener(OnOptionSelectedListener listener) {
        this.optionSelectedListener = listener;
        return this;
    }

    private void deliver(String item, int position) {
        if (listener != null) listener.onPick(item, position);
        if (selectListener != null) selectListener.onSelect(item, String.valueOf(position));
        if (optionSelectedListener != null) optionSelectedListener.onSelected(item, defaultValue);
    }

    public void show() {
        if (activity == null || activity.isFinishing()) return;
        if (linkedData != null) {
            showLinked();
            return;
        }
        String[] items = data.toArray(new String[0]);
        new AlertDialog.Builder(activity)
                .setSingleChoiceItems(items, data.indexOf(defaultValue), (dialog, which) -> {
                    dialog.dismiss();
                    // Read at tap time, so a listener set after show() still gets the pick.
                    deliver(items[which], which);
                })
                .show();
    }

    private void showLinked() {
        WheelDialog dialog = new WheelDialog(activity);
        WheelView first = dialog.addWheel(null);
        WheelView second = dialog.addWheel(null);
        first.setIsOptions(true);
        second.setIsOptions(true);
        first.setAdapter(new ListDataSource<>(data));
        int start = Math.max(0, data.indexOf(defaultValue));
        first.setCurrentItem(start);
        second.setAdapter(new ListDataSource<>(childrenOf(start)));
        first.setOnItemSelectedListener(index -> {
            second.setAdapter(new ListDataSource<>(childrenOf(index)));
            second.setCurrentItem(0);
        });
        dialog.setOnConfirm(() -> {
            if (data.isEmpty()) return;
            int i = Math.min(first.getCurrentItem(), data.size() - 1);
            List<String> children = childrenOf(i);
            String child = children.isEmpty() ? "" : children.get(Math.min(second.getCurrentItem(), children.size() - 1));
            if (selectListener != null) selectListener.onSelect(data.get(i), child);
            if (listener != null) listener.onPick(data.get(i), i);
        });
        dialog.show();
    }

    private List<String> childrenOf(int index) {
        if (linkedData == null || index < 0 || index >= linkedData.size() || linkedData.get(index) == null) {
            return new ArrayList<>();
        }
        return linkedData.get(index);
    }
}

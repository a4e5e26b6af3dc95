// Stand-in for RongCloud IM kit's options dialog: written from the app's calls.
package io.rong.imkit.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;

/** A list of options; a tap reports the option's index and closes the dialog. */
public class OptionsPopupDialog extends AlertDialog {
    public interface OnOptionsItemClickedListener {
        void onOptionsItemClicked(int which);
    }

    private final String[] options;
    private OnOptionsItemClickedListener listener;

    protected OptionsPopupDialog(Context context, String[] options) {
        super(context);
        this.options = options;
        android.widget.ListView listView = new android.widget.ListView(context);
        listView.setAdapter(new android.widget.ArrayAdapter<>(context, android.R.layout.simple_list_item_1, options));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onOptionsItemClicked(position);
            }
            dismiss();
        });
        setView(listView);
    }

    public static OptionsPopupDialog newInstance(Context context, String[] options) {
        return new OptionsPopupDialog(context, options);
    }

    public OptionsPopupDialog setOptionsPopupDialogListener(OnOptionsItemClickedListener listener) {
        this.listener = listener;
        return this;
    }

    public String[] getOptions() {
        return options;
    }
}

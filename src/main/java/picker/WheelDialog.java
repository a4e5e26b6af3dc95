/*
 * Builds a bottom-anchored sheet in code: a bar with cancel and confirm buttons above a row that
 * callers fill through addWheel. Callers add their wheels, set the confirm action and then call
 * show. The confirm action is read only when the button is tapped, so it may be set at any time
 * before that. The dialog and the wheel row are created once per instance and kept for its whole
 * life.
 */
package picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalin.commonwidget.pickerview.wheelview.WheelView;

/**
 * The bottom sheet the pickers of this package show: a bar with 取消 and 确定 over a row of
 * wheels of equal width. Confirm runs the given action and closes the sheet; cancel only closes.
 */
public class WheelDialog {

    private final Dialog dialog;
    private final LinearLayout wheelRow;
    /**
     * Action for the confirm button; while it is null, confirm only closes the sheet.
     */
    private Runnable onConfirm;

    public WheelDialog(Activity activity) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Scale from dp to pixels used for every size below, e.g. 44 dp at density 3 gives 132 px.
        float density = activity.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(0xFFF5F5F5);
        TextView cancel = barButton(activity, "取消", density);
        cancel.setOnClickListener(v -> dialog.dismiss());
        TextView confirm = barButton(activity, "确定", density);
        confirm.setOnClickListener(v -> {
            // The sheet is dismissed before the action runs, so the action always finds it already
            // closed.
            dialog.dismiss();
            if (onConfirm != null) {
                onConfirm.run();
            }
        });
        // Width 0 with weight 1 on both buttons splits the bar into two equal halves; the
        // gravities below push cancel's text to the left edge and confirm's to the right.
        bar.addView(cancel, new LinearLayout.LayoutParams(0, (int) (44 * density), 1));
        bar.addView(confirm, new LinearLayout.LayoutParams(0, (int) (44 * density), 1));
        cancel.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        confirm.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        wheelRow = new LinearLayout(activity);
        wheelRow.setOrientation(LinearLayout.HORIZONTAL);
        int pad = (int) (16 * density);
        wheelRow.setPadding(pad, pad, pad, pad);
        // The wheel row is fixed at 220 dp high, and its 16 dp padding on each side comes out of
        // that height.
        root.addView(wheelRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (220 * density)));

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        // getWindow can return null; the sheet then keeps the default window background, position
        // and size.
        if (window != null) {
            // A transparent window background lets only the white root show; bottom gravity with
            // full width lays the sheet along the bottom edge.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static TextView barButton(Activity activity, String text, float density) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(0xFF057DFF);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        int pad = (int) (16 * density);
        view.setPadding(pad, 0, pad, 0);
        return view;
    }

    /** Adds one wheel to the row and returns it. */
    public WheelView addWheel(String label) {
        WheelView wheel = new WheelView(dialog.getContext());
        // A null label leaves the wheel's own label untouched.
        if (label != null) {
            wheel.setLabel(label);
        }
        // Width 0 with weight 1 shares the row equally among the wheels, e.g. three wheels each
        // take a third of the space inside the padding.
        wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return wheel;
    }

    public void setOnConfirm(Runnable onConfirm) {
        this.onConfirm = onConfirm;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}

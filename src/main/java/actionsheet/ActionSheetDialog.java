package actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom sheet of text rows and a 取消 row. A tap on a row hands the row's view to the listener
 * with the item's id as its tag (Integer); the listener closes the sheet when it is done.
 */
public class ActionSheetDialog {

    public static class ActionSheetItem {
        public final int id;
        public final String text;
        /** Text colour as "#RRGGBB", or null for the default. */
        public final String color;

        public ActionSheetItem(int id, String text) {
            this(id, text, null);
        }

        public ActionSheetItem(int id, String text, String color) {
            this.id = id;
            this.text = text;
            this.color = color;
        }
    }

    private final Context context;
    private final List<ActionSheetItem> items = new ArrayList<>();
    private View.OnClickListener onItemClickListener;
    private Dialog dialog;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog setOnItemClickListener(View.OnClickListener listener) {
        this.onItemClickListener = listener;
        return this;
    }

    public ActionSheetDialog setItems(List<ActionSheetItem> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        return this;
    }

    public void show() {
        float density = context.getResources().getDisplayMetrics().density;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFF5F5F5);
        for (ActionSheetItem item : items) {
            TextView row = row(item.text, density);
            if (!TextUtils.isEmpty(item.color)) {
                try {
                    row.setTextColor(Color.parseColor(item.color));
                } catch (IllegalArgumentException ignored) {
                    // keeps the default colour
                }
            }
            row.setTag(item.id);
            row.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(v);
                } else {
                    dismiss();
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (52 * density));
            params.bottomMargin = 1;
            root.addView(row, params);
        }
        TextView cancel = row("取消", density);
        cancel.setOnClickListener(v -> dismiss());
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (52 * density));
        cancelParams.topMargin = (int) (8 * density);
        root.addView(cancel, cancelParams);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private TextView row(String text, float density) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(0xFF262628);
        view.setBackgroundColor(Color.WHITE);
        view.setPadding(0, (int) (4 * density), 0, (int) (4 * density));
        return view;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

/*
 * Builds a rounded white column with one row per entry of LABELS and makes it the popup's content.
 * bindRows clears and rebuilds every row. It runs from the constructor and from setCurrentType,
 * and it marks the row whose type equals currentType in red and bold. A tap records the type,
 * closes the popup and then tells the listener.
 */
package popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalin.base.widget.BasePopupWindow;

/**
 * Chooses who may see a new post (DynamicPublishActivity): the five visibility types 1 everyone,
 * 2 friends, 3 fans, 4 close friends, 5 only me, the current one highlighted. A tap hands the type
 * to the listener and closes the popup. The rows are built in code.
 */
public class VisibilityPopup extends BasePopupWindow {

    public interface OnTypeSelectListener {
        void onTypeSelected(int type);
    }

    /**
     * Row i stands for type i + 1, so this order fixes the numbers reported, e.g. the fifth entry
     * is type 5.
     */
    private static final String[] LABELS = {"所有人可见", "好友可见", "粉丝可见", "亲密好友可见", "仅自己可见"};

    private final LinearLayout list;
    private final int width;
    private final int height;
    /**
     * Starts at 1, so until setCurrentType is called the first row is marked.
     */
    private int currentType = 1;
    private OnTypeSelectListener listener;

    public VisibilityPopup(Activity activity, int width, int height) {
        super(activity);
        this.width = width;
        this.height = height;
        float density = activity.getResources().getDisplayMetrics().density;
        list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(10 * density);
        list.setBackground(background);
        mView = list;
        // Rows are built before initPopupWindow makes mView the content, and width and height are
        // already stored for the override.
        bindRows();
        initPopupWindow();
    }

    @Override
    public void initPopupWindow() {
        super.initPopupWindow();
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new GradientDrawable());
        popupWindow.setContentView(mView);
    }

    public View getLayoutView() {
        return mView;
    }

    public void setCurrentType(int type) {
        this.currentType = type;
        // A type outside 1 to 5 leaves every row unmarked.
        bindRows();
    }

    public void setOnTypeSelectListener(OnTypeSelectListener listener) {
        this.listener = listener;
    }

    private void bindRows() {
        list.removeAllViews();
        float density = mContext.getResources().getDisplayMetrics().density;
        for (int i = 0; i < LABELS.length; i++) {
            // A final copy per pass for the click lambda, since i keeps changing in the loop.
            final int type = i + 1;
            TextView row = new TextView(mContext);
            row.setText(LABELS[i]);
            row.setGravity(Gravity.CENTER);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            boolean selected = type == currentType;
            row.setTextColor(selected ? Color.parseColor("#FF4461") : Color.parseColor("#262628"));
            row.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            row.setOnClickListener(v -> {
                currentType = type;
                // The popup is dismissed before the listener runs, so the listener finds it
                // already closed.
                dismiss();
                if (listener != null) {
                    listener.onTypeSelected(type);
                }
            });
            // Each row is 40 dp high, 200 dp for all five.
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (40 * density)));
        }
    }
}

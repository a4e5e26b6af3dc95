/*
 * Builds a vertical menu popup from a list of MenuItem rows. Builder collects an activity and the
 * items. The constructor stores the activity, builds the content view, and only then configures
 * the window, since initPopupWindow installs mView as content. Each row is bold, centered text. A
 * row with a listener runs it on click and then dismisses unless dismissOnClick is false.
 */
package popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.eltalin.base.R;
import com.eltalin.base.widget.BasePopupWindow;

import app.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class OptionPopup extends BasePopupWindow {
    public Activity activity;

    private void onItemClicked(MenuItem item, View v) {
        // The listener cannot be null here, because this is registered only for rows that have
        // one.
        item.listener.onClick();
        if(item.dismissOnClick){
            dismiss();
        }
    }

    public final View createItemsView(List<MenuItem> items){
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setBackgroundResource(R.drawable.round_white_10);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < items.size(); i++) {
            MenuItem item = items.get(i);
            AppCompatTextView textView = new AppCompatTextView(activity);
            textView.setText(item.title);
            // A color of 0 counts as unset and falls back to color_262628, so fully transparent
            // black cannot be chosen.
            textView.setTextColor(item.color == 0 ? ContextCompat.getColor(activity, R.color.color_262628) : item.color);
            // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from being
            // scaled a second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.sp_13));
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) activity.getResources().getDimension(R.dimen.dp_48)));
            // Rows without a listener get no click handler, so tapping them neither runs anything
            // nor dismisses.
            if(item.listener != null){
                textView.setOnClickListener(v -> onItemClicked(item, v));
            }
            linearLayout.addView(textView);
            // Dividers go only between rows: three items get two lines and one item gets none,
            // while an empty list yields an empty layout.
            if (i != items.size() - 1) {
                View line = new View(activity);
                line.setBackgroundColor(Color.parseColor("#FFF0F0F6"));
                LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) activity.getResources().getDimension(R.dimen.dp_0_5));
                lineParams.setMarginStart((int) activity.getResources().getDimension(R.dimen.dp_15));
                lineParams.setMarginEnd((int) activity.getResources().getDimension(R.dimen.dp_15));
                line.setLayoutParams(lineParams);
                linearLayout.addView(line);
            }
        }
        return linearLayout;
    }

    @Override
    public void initPopupWindow() {
        super.initPopupWindow();
        // The width is fixed at dp_135 converted to pixels, and the height wraps the rows.
        popupWindow.setWidth((int) activity.getResources().getDimension(R.dimen.dp_135));
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.round_white_10));
        popupWindow.setContentView(mView);
        popupWindow.setElevation(DisplayUtils.dipToPx(10.0F));
    }

    public static class Builder {
        public Activity activity;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        /**
         * The rows are built once, in the constructor, so items added after build() never appear.
         */
        public final List<MenuItem> items = new ArrayList<>();

        public Builder addItem(MenuItem item) {
            items.add(item);
            return this;
        }

        public OptionPopup build() {
            // setActivity must be called first, because the constructor uses the activity to
            // create every view.
            return new OptionPopup(activity, items);
        }
    }

    public OptionPopup(Activity activity, List<MenuItem> items) {
        super(activity);
        // The activity must be assigned before createItemsView, which builds its views from it,
        // and the view must exist before initPopupWindow sets it as content.
        this.activity = activity;
        mView = createItemsView(items);
        initPopupWindow();
    }


}

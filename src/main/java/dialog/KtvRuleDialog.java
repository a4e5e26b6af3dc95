/*
 * onCreateView makes a white, rounded, vertical LinearLayout, stores it as rootView and passes it
 * to bindView. bindView adds a title, a rule text of fixed height and a close button. Every size
 * is a dp value multiplied by the screen density to get pixels.
 */
package dialog;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.eltalin.base.base.BaseDialogFragment;

/**
 * The KTV room's rules, opened from the room's rule button and built in code: how songs are
 * ordered and sung as the KTV room handles them, and a button that closes it.
 */
public class KtvRuleDialog extends BaseDialogFragment {

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getLayoutRes() {
        // Returns 0 because onCreateView below builds the views instead of a layout resource.
        return 0;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        float density = getResources().getDisplayMetrics().density;
        // 20 dp in pixels: density 3 gives 60 px, and the bottom padding is half of that (30 px).
        int pad = (int) (20 * density);
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(12 * density);
        root.setBackground(background);
        // rootView is the base class's field; it is set here because no layout is inflated.
        rootView = root;
        bindView(root);
        return root;
    }

    @Override
    public void bindView(View v) {
        // The cast holds for the LinearLayout that onCreateView passes; any other view would throw
        // a ClassCastException.
        LinearLayout root = (LinearLayout) v;
        float density = getResources().getDisplayMetrics().density;
        root.addView(text("KTV规则", 17, 0xFF333333, Gravity.CENTER));
        String rule = "1. 上麦后才能点歌，点歌时会自动为你选择空闲麦位；\n"
                + "2. 已点歌曲按顺序演唱，可在已点列表中查看；\n"
                + "3. 房主和管理员可以置顶、删除已点歌曲或切歌；\n"
                + "4. 演唱者可以暂停、继续或结束自己的歌曲。";
        ScrollView scroll = new ScrollView(requireContext());
        scroll.addView(text(rule, 14, 0xFF333333, Gravity.START));
        // The fixed 200 dp height makes longer rules scroll instead of growing the dialog.
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (200 * density));
        scrollParams.topMargin = (int) (12 * density);
        root.addView(scroll, scrollParams);

        TextView close = text("我知道了", 16, 0xFFFF5A8C, Gravity.CENTER);
        // dismissAllowingStateLoss still closes the dialog when the click comes after the state
        // was saved, where dismiss would throw.
        close.setOnClickListener(view -> dismissAllowingStateLoss());
        root.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * density)));
    }

    /**
     * Text sizes are in sp, so they follow the user's font scale.
     */
    private TextView text(CharSequence value, int sp, int color, int gravity) {
        TextView view = new TextView(requireContext());
        view.setText(value);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(gravity);
        return view;
    }
}

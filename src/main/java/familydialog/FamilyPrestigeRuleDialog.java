/*
 * Builds the prestige rule dialog entirely in code. onCreateView makes a white, rounded, vertical
 * container, stores it as rootView and fills it through bindView. bindView reads the arguments
 * Bundle and adds a title, the optional prestige line, a fixed-height scrolling rule text and a
 * closing button. Every label comes from the text helper with the same settings.
 */
package familydialog;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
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
 * The family prestige rules, built in code: the family's total and this week's prestige (not shown
 * to a tourist, argument "isTourist"), then the rule text the server gives ("content", may carry
 * HTML), and a button that closes it.
 */
public class FamilyPrestigeRuleDialog extends BaseDialogFragment {

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getLayoutRes() {
        // Returns 0 because no layout file is used; the view tree comes from onCreateView below.
        return 0;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        float density = getResources().getDisplayMetrics().density;
        // This is 20 dp in pixels, and the bottom padding is half of it; at density 2 that gives
        // 40 px on three sides and 20 px at the bottom.
        int pad = (int) (20 * density);
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(12 * density);
        root.setBackground(background);
        // Stored in the inherited rootView field before bindView fills the container.
        rootView = root;
        bindView(root);
        return root;
    }

    @Override
    public void bindView(View v) {
        LinearLayout root = (LinearLayout) v;
        float density = getResources().getDisplayMetrics().density;
        // A missing arguments Bundle is replaced by an empty one, so every read below gets its
        // default: isTourist true hides the prestige line, and a null content leaves the rule text
        // empty.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();

        root.addView(text("家族声望规则", 17, 0xFF333333, Gravity.CENTER));
        // Because the default is true, the prestige line shows only when isTourist was explicitly
        // set to false; absent prestige ints read as 0.
        if (!args.getBoolean("isTourist", true)) {
            root.addView(text("家族总声望：" + args.getInt("totalPrestige") + "    本周声望：" + args.getInt("weekPrestige"),
                    14, 0xFF666666, Gravity.CENTER));
        }
        String content = args.getString("content");
        // Html.fromHtml parses the tags, but toString keeps only the plain characters and drops
        // the styling; null or empty content skips parsing.
        TextView rule = text(TextUtils.isEmpty(content) ? "" : Html.fromHtml(content).toString(), 14, 0xFF333333, Gravity.START);
        ScrollView scroll = new ScrollView(requireContext());
        scroll.addView(rule);
        // A fixed 260 dp height makes long rules scroll inside the dialog rather than stretch it.
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (260 * density));
        scrollParams.topMargin = (int) (12 * density);
        root.addView(scroll, scrollParams);

        TextView close = text("我知道了", 16, 0xFFFF5A8C, Gravity.CENTER);
        close.setOnClickListener(view -> dismissAllowingStateLoss());
        root.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * density)));
    }

    private TextView text(CharSequence value, int sp, int color, int gravity) {
        TextView view = new TextView(requireContext());
        view.setText(value);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(gravity);
        return view;
    }
}

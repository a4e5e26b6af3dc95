/*
 * Builds its whole view in onCreateView and fills the input and the hint from the skill item
 * through bindItem. The item may arrive before or after the views exist. setSkillItem binds at
 * once when they exist, and bindView binds again once they are built. Confirm reads the input and
 * turns down an empty, unreadable or over-limit value with a toast. Otherwise it closes and passes
 * the number on as text without leading zeros.
 */
package pricedialog;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.network.entity.mine.skill.SkillApplyingItem;
import com.eltalin.guaizhu.pbase.util.ToastUtil;

/**
 * Edits the price of an opened skill: a whole number of the skill's unit, at most its maxPrice
 * (no limit when the server gives none). Confirm hands the typed price to the listener and closes;
 * an empty or too high price keeps the dialog open with a toast. The rows are built in code.
 */
public class PriceEditDialog extends BaseDialogFragment {

    public interface OnPriceConfirmListener {
        void onConfirm(String price);
    }

    /**
     * Also read in confirm, where null skips the limit check.
     */
    public SkillApplyingItem skillItem;
    public OnPriceConfirmListener listener;
    /**
     * Null until onCreateView runs; bindItem waits for it.
     */
    public EditText priceInput;
    public TextView hintView;

    public void setSkillItem(SkillApplyingItem item) {
        this.skillItem = item;
        bindItem();
    }

    public void setOnPriceConfirmListener(OnPriceConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getLayoutRes() {
        // No layout resource is used; onCreateView builds the view in code.
        return 0;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (20 * density);
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(12 * density);
        root.setBackground(background);

        TextView title = new TextView(requireContext());
        title.setText("修改价格");
        title.setTextColor(0xFF333333);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        priceInput = new EditText(requireContext());
        priceInput.setId(View.generateViewId());
        // The number input class with a length of at most 9 keeps a typed value at most 999999999,
        // well inside long range.
        priceInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        priceInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
        priceInput.setSingleLine(true);
        LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        inputParams.topMargin = pad / 2;
        root.addView(priceInput, inputParams);

        hintView = new TextView(requireContext());
        hintView.setTextColor(0xFF999999);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        root.addView(hintView);

        LinearLayout buttons = new LinearLayout(requireContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = button("取消", 0xFF999999);
        // Cancel closes without calling the listener.
        cancel.setOnClickListener(v -> dismissAllowingStateLoss());
        TextView confirm = button("确定", 0xFFFF5A8C);
        confirm.setOnClickListener(v -> confirm());
        int height = (int) (44 * density);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, height, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, height, 1));
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = pad / 2;
        root.addView(buttons, buttonParams);

        rootView = root;
        // Every view exists by now, so bindItem can fill an item that was set earlier.
        bindView(root);
        return root;
    }

    @Override
    public void bindView(View v) {
        bindItem();
    }

    private TextView button(String text, int color) {
        TextView view = new TextView(requireContext());
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /** Shows the current price and the limit; runs again when the item comes after the views. */
    private void bindItem() {
        // Called from setSkillItem before the views exist, it returns here and bindView does the
        // work later.
        if (skillItem == null || priceInput == null) {
            return;
        }
        int current = skillItem.getPrice();
        // A price of 0 or less leaves the input empty instead of showing it.
        if (current > 0) {
            priceInput.setText(String.valueOf(current));
            // Puts the cursor after the text so typing goes on at the end.
            priceInput.setSelection(priceInput.getText().length());
        }
        String unit = skillItem.getUnit() == null ? "" : skillItem.getUnit();
        // e.g. max 500 and unit "U" give "最高 500U"; with no max only the unit shows, or nothing
        // when the unit is null.
        if (skillItem.getMaxPrice() > 0) {
            hintView.setText("最高 " + skillItem.getMaxPrice() + unit);
        } else {
            hintView.setText(unit);
        }
    }

    private void confirm() {
        // Surrounding whitespace is dropped before the empty check.
        String price = priceInput.getText().toString().trim();
        if (TextUtils.isEmpty(price)) {
            ToastUtil.showMessage("请输入价格");
            return;
        }
        long value;
        try {
            value = Long.parseLong(price);
        } catch (NumberFormatException e) {
            ToastUtil.showMessage("请输入正确的价格");
            return;
        }
        // With maxPrice 500, 600 is turned down and the dialog stays open, while 500 itself
        // passes; a maxPrice of 0 or less skips the check.
        if (skillItem != null && skillItem.getMaxPrice() > 0 && value > skillItem.getMaxPrice()) {
            ToastUtil.showMessage("价格不能超过" + skillItem.getMaxPrice());
            return;
        }
        // Formatting the parsed value drops leading zeros, e.g. "0080" becomes "80", and "0"
        // passes as a price of 0.
        String normalized = String.valueOf(value);
        // Closed before the listener is told.
        dismissAllowingStateLoss();
        if (listener != null) {
            listener.onConfirm(normalized);
        }
    }
}

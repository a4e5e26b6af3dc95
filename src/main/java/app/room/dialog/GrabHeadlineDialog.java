/*
 * Lets the user bid for a room headline by entering text and choosing an amount in steps of 10.
 * The starting amount comes from a HeadlineBean passed as the "data" argument, and that amount is
 * also the floor. Sending posts the amount and the trimmed text and shows progress until the
 * request ends. On success it hands the returned bean to the listener and closes.
 */
package app.room.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog5.BaseDialog;

import com.eltalin.base.model.message.HeadlineBean;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.room.R;

/**
 * 头条
 */
public class GrabHeadlineDialog extends BaseDialog {

    public EditText inputEdit;
    public TextView countText;

    public TextView currentValueText;
    public ImageView reduceButton;
    public TextView valueText;
    public ImageView addButton;

    public TextView cancelButton;
    public TextView sendButton;

    public HeadlineBean headline;

    /**
     * Optional and set through setListener; without it, a successful grab just closes the dialog.
     */
    public OnHeadlineGrabListener listener;
    public int amount;
    public int minAmount;

    @Override
    public void bindView(View v) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            headline = (HeadlineBean) bundle.getParcelable("data");
        }
        // Without a headline there is no starting amount, so the dialog closes before any view is
        // bound.
        if (headline == null) {
            dismissAllowingStateLoss();
            return;
        }
        initView();
        amount = headline.getAmount();
        // The initial amount is the lowest allowed. currentValueText keeps showing it, while
        // valueText follows each change.
        minAmount = amount;
        currentValueText.setText("" + amount);
        valueText.setText("" + amount);
        cancelButton.setOnClickListener(v1 -> dismiss());
        sendButton.setOnClickListener(v12 -> {
            String headString = inputEdit.getText().toString().trim();
            // Because of the trim above, text made only of whitespace counts as empty, so a blank
            // headline is never posted.
            if (TextUtils.isEmpty(headString)) {
                ToastUtil.showMessage("请输入头条内容");
                return;
            }
            showMProgress();
            BizLayer.getInstance().getChatRoomModule().postHeadLine(amount, headString, new AresSubscriber<HeadlineBean>() {
                @Override
                public void onSuccess(HeadlineBean dataBean) {
                    if (listener != null) {
                        listener.onGrabbed(dataBean);
                    }
                    dismissAllowingStateLoss();
                }

                @Override
                public void onFinallyEnd() {
                    super.onFinallyEnd();
                    closeProgress();
                }
            });
        });
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the untrimmed text; for example, 12 characters shows "12/30".
                countText.setText(s.toString().length() + "/30");
            }
        });
        reduceButton.setOnClickListener(v13 -> {
            // Steps of 10 from the floor keep amount on that grid. For example, with a floor of
            // 50, add gives 60, reduce gives 50 again, and a further reduce does nothing.
            if (amount <= minAmount) {
                return;
            }
            amount -= 10;
            valueText.setText("" + amount);
        });
        addButton.setOnClickListener(v14 -> {
            // No upper bound is applied to the amount.
            amount += 10;
            valueText.setText("" + amount);
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_grab_head_line;
    }

    /**
     * Uses findViewById on the inflated layout, so it must run before bindView reads or wires any
     * of these fields.
     */
    public final void initView() {
        inputEdit = (EditText) findViewById(R.id.et_input);
        countText = (TextView) findViewById(R.id.tv_count_text);
        currentValueText = (TextView) findViewById(R.id.tv_current_value);
        reduceButton = (ImageView) findViewById(R.id.iv_reduce);
        valueText = (TextView) findViewById(R.id.tv_value);
        addButton = (ImageView) findViewById(R.id.iv_add);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        sendButton = (TextView) findViewById(R.id.tv_send);
    }


    public void setListener(OnHeadlineGrabListener listener) {
        this.listener = listener;
    }

    public interface OnHeadlineGrabListener {
        void onGrabbed(HeadlineBean grabHeadline);
    }

}

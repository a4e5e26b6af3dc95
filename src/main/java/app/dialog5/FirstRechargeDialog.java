/*
 * Shows a limited-time first-recharge offer. bindView reads a FirstRechargeMessageBean from the
 * arguments and fills in the price countdown, title image, buyer count and goods list. It also
 * wires two pay-option rows, and the chosen row is kept in payType. Submitting opens the bean's
 * recharge URL in the app web view with a paytype code, then closes the dialog. A CountDownTimer
 * refreshes the countdown text every second and dismisses the dialog when it runs out;
 * onDestroyView cancels it.
 */
package app.dialog5;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.R;
import com.eltalin.base.network.entity.FirstRechargeMessageBean;
import com.eltalin.base.network.entity.GoodsList;
import com.eltalin.base.widget.tui.TUILinearLayout;
import com.eltalin.base.widget.tui.TUITextView;
import com.eltalin.imageloader.ImageLoadUtil;

import app.greet.GoodsAdapter;
import app.route.MainRouter;
import app.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 首充一元弹框
 */
public class FirstRechargeDialog extends BaseDialog {

    /**
     * Selected option: 1 means the wechatPayLayout row and 2 the alipayLayout row. bindView sets
     * it to 2 before anything reads it.
     */
    public int payType = 1;
    public ImageView wechatCheck;
    public ImageView aliCheck;
    public TUITextView countText;
    public TUILinearLayout wechatPayLayout;
    public TUILinearLayout alipayLayout;
    public FrameLayout submitLayout;
    public TextView snappedUpText;
    public View closeView;

    /**
     * Only startCountDown creates this, so it stays null when bindView exits early on missing
     * data.
     */
    public CountDownTimer countDownTimer;

    public RecyclerView goodsListView;
    public FirstRechargeMessageBean rechargeBean;
    public ImageView titleIcon;
    /**
     * Passed unchanged to MainRouter.openAppWebOther when the user submits.
     */
    public boolean fromCallChat;

    /**
     * Shows the check mark of at most one row. 0 hides both, and any other value leaves the marks
     * as they are.
     */
    public final void selectPayType(int type) {
        if (type == 0) {
            wechatCheck.setVisibility(View.INVISIBLE);
            aliCheck.setVisibility(View.INVISIBLE);
        } else if (type == 1) {
            wechatCheck.setVisibility(View.VISIBLE);
            aliCheck.setVisibility(View.INVISIBLE);
        } else if (type == 2) {
            wechatCheck.setVisibility(View.INVISIBLE);
            aliCheck.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bindView(View view) {
        // Must run first, because every listener and setter below uses the views it looks up.
        initView();
        rechargeBean = (FirstRechargeMessageBean) (getArguments() != null ? getArguments().getSerializable("data") : null);
        fromCallChat = getArguments() != null && getArguments().getBoolean("isFromCallChat", false);

        // Without a bean there is nothing to show, so the dialog closes at once and no timer is
        // started.
        if (rechargeBean == null) {
            dismissAllowingStateLoss();
            return;
        }

        payType = 2;
        selectPayType(payType);
        wechatPayLayout.setOnClickListener(v -> {
            payType = 1;
            selectPayType(payType);
        });
        alipayLayout.setOnClickListener(v -> {
            payType = 2;
            selectPayType(payType);
        });
        submitLayout.setOnClickListener(v -> {
            // payType 1 sends code 6 and anything else sends code 7. For example, with the second
            // row selected and type id 3, the URL ends in "?paytype=7&typeid=3".
            MainRouter.openAppWebOther(rechargeBean.getRechargeUrl() + "?paytype=" + (payType == 1 ? "6" : "7") + "&typeid=" + rechargeBean.getTypeId(), fromCallChat);
            dismissAllowingStateLoss();
        });
        closeView.setOnClickListener(v -> {
            dismissAllowingStateLoss();
        });

        // The text is set right away, before the timer's first tick; getCountdown is read as
        // seconds.
        countText.setText(rechargeBean.getOriginalCost() + "," + TimeUtils.formatClock(rechargeBean.getCountdown()) + "后恢复原价");
        startCountDown();

        ImageLoadUtil.loadImageBasic(getContext(), rechargeBean.getTitleIcon(), titleIcon);
        snappedUpText.setText("已有" + rechargeBean.getBuyNum() + "人抢购");

        BaseQuickAdapter<GoodsList, BaseViewHolder> adapter = new GoodsAdapter(R.layout.item_first_recharge_layout);
        adapter.setList(rechargeBean.getList());
        goodsListView.setAdapter(adapter);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_first_recharge_one_yuan;
    }

    public final void initView() {
        countText = findViewById(R.id.tv_count_text);
        wechatPayLayout = findViewById(R.id.ll_wechat_pay);
        wechatCheck = findViewById(R.id.iv_wechat_check);
        alipayLayout = findViewById(R.id.ll_alipay);
        aliCheck = findViewById(R.id.iv_ali_check);
        submitLayout = findViewById(R.id.fl_submit);
        snappedUpText = findViewById(R.id.tv_already_snapped_up);
        closeView = findViewById(R.id.iv_close);
        goodsListView = findViewById(R.id.rv_content);
        titleIcon = findViewById(R.id.iv_title_icon);
    }

    public final void startCountDown() {
        // Runs for getCountdown() seconds in one-second steps; for example, 90 gives 90000 ms. A
        // countdown of 0 or less finishes at once, so the dialog closes immediately.
        countDownTimer = new CountDownTimer(1000L * rechargeBean.getCountdown(), 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Skips ticks that arrive after the fragment is detached.
                if (isDetached() || countText == null || rechargeBean == null) {
                    return;
                } else {
                    // Dividing the remaining milliseconds by 1000 truncates, so 89999
                    // shows as 89 seconds.
                    countText.setText(rechargeBean.getOriginalCost() + "," + TimeUtils.formatClock(millisUntilFinished / 1000) + "后恢复原价");
                }
            }

            @Override
            public void onFinish() {
                // The offer has expired, so the dialog closes by itself.
                dismissAllowingStateLoss();
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancelling keeps later ticks and the auto-dismiss from touching a destroyed view.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams windowParams = window.getAttributes();
            // Half-dims the content behind the dialog.
            windowParams.dimAmount = 0.5f;
            window.setAttributes(windowParams);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = getGravity();
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
        // Tapping outside closes it.
        dialog.setCanceledOnTouchOutside(true);
    }
}

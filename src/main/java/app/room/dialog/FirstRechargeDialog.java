/*
 * Shows a first-recharge or discount offer as tabs of reward lists, with a button that opens the
 * recharge page. bindView gets the offer from one of two places: a serialized "content" argument,
 * or a server request when "isLoadData" is true. Either way, showInfo renders it once info is set.
 * showInfo builds one tab per gift group with addTab and selects the first tab. It then sizes
 * every part of the card as a fraction of the screen width. selectTab keeps the tab styling, the
 * hint text and the adapter list in step with the chosen group.
 */
package app.room.dialog;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.FirstRechargeInfo;
import com.eltalin.room.R;

import app.chatroom.adapter.FirstRechargeRewardAdapter;
import app.util.AnimationHelper;
import app.util.DisplayUtils;
import app.util4.RechargeNavigator;
import app.dialog5.BaseDialog;

import java.util.List;

public class FirstRechargeDialog extends BaseDialog {
    public TextView hintText;
    /**
     * Set before showInfo runs. showInfo and selectTab both read it without a null check.
     */
    public FirstRechargeInfo info;
    public LinearLayout tabLayout;
    public FirstRechargeRewardAdapter adapter;

    public FirstRechargeDialog() {
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_first_recharge;
    }

    @Override
    public void bindView(View view) {
        Bundle bundle = getArguments();
        // Without arguments there is nothing to show, so the dialog closes at once.
        if (bundle == null) {
            dismissAllowingStateLoss();
            return;
        }
        boolean isLoadData = bundle.getBoolean("isLoadData", false);
        if (!isLoadData) {
            info = (FirstRechargeInfo) bundle.getSerializable("content");
            if (info != null) {
                this.showInfo(view);
            } else {
                dismissAllowingStateLoss();
            }
        } else {
            // In the loading path the card stays empty until the request succeeds. On failure
            // nothing is rendered and the dialog is not dismissed here.
            BizLayer.getInstance().getChatRoomModule().getFirstRechargeOrDiscountInfo(new AresSubscriber<FirstRechargeInfo>() {
                @Override
                public void onSuccess(FirstRechargeInfo firstRechargeInfo) {
                    info = firstRechargeInfo;
                    showInfo(view);
                }
            });
        }
    }

    public final void showInfo(View view) {
        View rootView = view.findViewById(R.id.cl_root);
        // A type of 1 picks the first-recharge background. Every other type gets the general
        // discount background.
        if (info.getType() == 1) {
            rootView.setBackgroundResource(R.drawable.first_recharge_preferential);
        } else {
            rootView.setBackgroundResource(R.drawable.recharge_preferential);
        }
        hintText = view.findViewById(R.id.tv_hint);
        RecyclerView recyclerView = view.findViewById(R.id.rv_content);
        adapter = new FirstRechargeRewardAdapter();
        recyclerView.setAdapter(adapter);
        tabLayout = view.findViewById(R.id.ll_title);
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.title_divider, null);
        tabLayout.setDividerDrawable(drawable);

        // All existing tabs are cleared before rebuilding, so a second call to showInfo does not
        // duplicate them. An empty gift list leaves no tabs and skips selectTab, whose list lookup
        // would fail on index 0.
        tabLayout.removeAllViews();
        List<FirstRechargeInfo.PreferentialGiftInfo> giftInfoList = info.getList();
        for (int i = 0; i < giftInfoList.size(); i++) {
            addTab(giftInfoList.get(i).getTitle(), i);
        }
        if (!giftInfoList.isEmpty()) {
            selectTab(0);
        }

        ViewGroup.LayoutParams rootLayoutParams = rootView.getLayoutParams();
        // The card is 91% of the display width, and its height is 1.38 times that width. For
        // example, a 1080 px display gives a width of (int) 982.8 = 982 and a height of (int)
        // 1355.16 = 1355.
        int width = (int) (DisplayUtils.getDisplayWidth(getContext()) * 0.91f);
        int height = (int) (width * 1.38f);
        rootLayoutParams.width = width;
        rootLayoutParams.height = height;
        rootView.setLayoutParams(rootLayoutParams);

        // This cast requires hintText's parent to be a ConstraintLayout. With the 1355 px height
        // above, the hint sits (int) 392.95 = 392 px from the top.
        ConstraintLayout.LayoutParams hintLayoutParams = (ConstraintLayout.LayoutParams) hintText.getLayoutParams();
        hintLayoutParams.topMargin = (int) (height * 0.29f);
        hintText.setLayoutParams(hintLayoutParams);

        ConstraintLayout.LayoutParams tabLayoutParams = (ConstraintLayout.LayoutParams) tabLayout.getLayoutParams();
        // The tab strip takes 76% of the card width and is centred by equal 11.9% side margins. At
        // 982 px that is 746 px wide, 97 px tall, 116 px margins and a 13 px top margin.
        tabLayoutParams.width = (int) (width * 0.76f);
        tabLayoutParams.height = (int) (width * 0.099f);
        tabLayoutParams.leftMargin = (int) (width * 0.119f);
        tabLayoutParams.rightMargin = (int) (width * 0.119f);
        tabLayoutParams.topMargin = (int) (height * 0.01f);
        tabLayout.setLayoutParams(tabLayoutParams);

        ConstraintLayout.LayoutParams contentLayoutParams = (ConstraintLayout.LayoutParams) recyclerView.getLayoutParams();
        // The reward list reuses the tab strip's width and side margins so the two line up. Its
        // height is 70% of the card width, 687 px in the example.
        contentLayoutParams.width = tabLayoutParams.width;
        contentLayoutParams.height = (int) (width * 0.7f);
        contentLayoutParams.leftMargin = tabLayoutParams.leftMargin;
        contentLayoutParams.rightMargin = tabLayoutParams.rightMargin;
        recyclerView.setLayoutParams(contentLayoutParams);

        // The view is looked up through the dialog's own findViewById rather than the bound view,
        // and its parent must be a FrameLayout for the cast. Its top margin is 96% of the card
        // height, 1300 px in the example, which places the action row near the card's bottom edge.
        View actionLayout = findViewById(R.id.ll_bottom_action);
        FrameLayout.LayoutParams actionLayoutParams = (FrameLayout.LayoutParams) actionLayout.getLayoutParams();
        actionLayoutParams.topMargin = (int) (height * 0.96);
        actionLayout.setLayoutParams(actionLayoutParams);

        ImageView imageView = view.findViewById(R.id.iv_action);
        AnimationHelper.getInstance().startScalePulse(imageView);
        imageView.setOnClickListener(v -> FirstRechargeDialog.this.onActionClick(v));
        View closeView = view.findViewById(R.id.iv_close);
        closeView.setOnClickListener(v -> FirstRechargeDialog.this.onCloseClick(v));
    }

    private void onActionClick(View v) {
        RechargeNavigator.showRechargePage(6);
        dismissAllowingStateLoss();
    }


    private void onCloseClick(View v) {
        dismissAllowingStateLoss();
    }

    /**
     * Each tab has zero width and weight 1, so all tabs share the strip's width equally. The
     * captured position ties the click back to the matching entry in info.getList().
     */
    public final void addTab(String text, int position) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        textParams.weight = 1;
        textView.setLayoutParams(textParams);
        Drawable pressedDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.first_recharge_content_item_title_bg, null);
        textView.setBackground(pressedDrawable);
        ColorStateList colorStateList = ResourcesCompat.getColorStateList(getResources(), R.color.first_recharge_content_item_title_color, null);
        textView.setTextColor(colorStateList);
        textView.setOnClickListener(v -> onTabClick(position, v));
        tabLayout.addView(textView);
    }

    private void onTabClick(int position, View v) {
        this.selectTab(position);
    }

    /**
     * The chosen tab gets a top margin of 0 and every other tab gets 4 dp, so the selected tab
     * sits higher than the rest. The position must be a valid index into info.getList(), because
     * the hint and the reward list come from that entry.
     */
    public final void selectTab(int position) {
        int count = tabLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = tabLayout.getChildAt(i);
            if (i == position) {
                view.setSelected(true);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                layoutParams.topMargin = 0;
                view.setLayoutParams(layoutParams);
            } else {
                view.setSelected(false);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                layoutParams.topMargin = DisplayUtils.dipToPx(4.0f);
                view.setLayoutParams(layoutParams);
            }
        }
        FirstRechargeInfo.PreferentialGiftInfo giftInfo = info.getList().get(position);
        hintText.setText(giftInfo.getTitleTop());
        adapter.setList(giftInfo.getRewardList());
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.dimAmount = 0.5f;
            window.setAttributes(layoutParams);
            // The attributes are read again after the dim is applied, and then gravity, full width
            // and wrap-content height are set in a second update.
            layoutParams = window.getAttributes();
            layoutParams.gravity = getGravity();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
        dialog.setCanceledOnTouchOutside(true);
    }
}

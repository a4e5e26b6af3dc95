/*
 * Presents a first-recharge offer read from the serializable "data" argument: a header image, a
 * list of goods, how many are left today and a choice between two pay types. bindView looks up the
 * views, reads the arguments and dismisses if there is no offer. Otherwise it preselects pay type
 * 2 and wires the clicks. Tapping submit builds a recharge URL from the offer, the chosen pay type
 * and the offer's type id, opens it through MainRouter with the fromCallChat flag and dismisses.
 * onStart wraps the window to its content, dims behind it and lets outside touches close it.
 */
package app.dialog5;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.R;
import com.eltalin.base.network.entity.FirstRechargeMessageBean;
import com.eltalin.base.network.entity.GoodsList;
import com.eltalin.base.widget.tui.TUILinearLayout;
import com.eltalin.imageloader.ImageLoadUtil;

import app.greet.GoodsAdapter;
import app.route.MainRouter;

public class DiscountedRechargeDialog extends BaseDialog {

    public ImageView topImageView;
    public RecyclerView recyclerView;
    public TUILinearLayout wechatPayLayout;
    public ImageView wechatCheckView;
    public TUILinearLayout alipayLayout;
    public ImageView aliCheckView;
    public FrameLayout submitLayout;
    public View closeView;
    public FirstRechargeMessageBean rechargeMessage;
    public TextView alreadySnappedUpView;
    public boolean fromCallChat;
    /**
     * Holds 1 or 2 and is mirrored on screen by updateCheckIcons; the initial 1 is replaced with 2
     * in bindView before the user can tap.
     */
    public int payType = 1;

    @Override
    public void bindView(View v) {
        // initView runs before the data check, so the views are looked up even when the dialog
        // closes right away.
        initView();

        rechargeMessage = (FirstRechargeMessageBean) (getArguments() != null ? (getArguments()
                .getSerializable("data")) : null);
        // False when there are no arguments or the key is absent; it is handed unchanged to
        // openAppWebOther.
        fromCallChat = getArguments() != null && getArguments().getBoolean("isFromCallChat", false);

        if (rechargeMessage == null) {
            this.dismissAllowingStateLoss();
            return;
        }

        // Preselecting type 2 means a check icon is shown and a valid pay type is sent even if the
        // user never picks one.
        payType = 2;
        updateCheckIcons(payType);

        wechatPayLayout.setOnClickListener(wechatView -> {
            payType = 1;
            updateCheckIcons(payType);
        });

        alipayLayout.setOnClickListener(alipayView -> {
            payType = 2;
            updateCheckIcons(payType);
        });

        submitLayout.setOnClickListener(submitView -> {
            // 跳转充值页面
            String unit = payType == 1 ? "6" : "7";
            // payType 1 maps to "6" and anything else to "7"; with payType 2 and type id 3 the URL
            // ends in "?paytype=7&typeid=3". Because "?" is always appended, the recharge URL must
            // not already carry a query string.
            String url = rechargeMessage.getRechargeUrl() + "?paytype=" + unit + "&typeid=" + rechargeMessage.getTypeId();
            MainRouter.openAppWebOther(url, fromCallChat);
            this.dismissAllowingStateLoss();
        });

        closeView.setOnClickListener(closeClicked -> this.dismissAllowingStateLoss());

        // 设置商品信息
        ImageLoadUtil.loadImageBasic(getContext(), rechargeMessage.getTitleIcon(), topImageView);

        // Each GoodsList item is drawn by GoodsAdapter with this dialog's own item layout.
        BaseQuickAdapter<GoodsList, BaseViewHolder> quickAdapter = new GoodsAdapter(R.layout.item_discounted_recharge_layout);
        quickAdapter.setList(rechargeMessage.getList());
        recyclerView.setAdapter(quickAdapter);

        // The remaining count is put into a fixed Chinese sentence by plain string concatenation.
        alreadySnappedUpView.setText("今日还剩" + rechargeMessage.getNum() + "份");
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_discounted_recharge_gift_package;
    }

    /**
     * Must run after the view exists, because findViewById looks inside the dialog's layout.
     */
    public final void initView() {
        topImageView = findViewById(R.id.iv_top_img);
        recyclerView = findViewById(R.id.rv_content);
        wechatPayLayout = findViewById(R.id.ll_wechat_pay);
        wechatCheckView = findViewById(R.id.iv_wechat_check);
        alipayLayout = findViewById(R.id.ll_alipay);
        aliCheckView = findViewById(R.id.iv_ali_check);
        submitLayout = findViewById(R.id.fl_submit);
        closeView = findViewById(R.id.iv_close);
        alreadySnappedUpView = findViewById(R.id.tv_already_snapped_up);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.5f;
            window.setAttributes(params);
            params = window.getAttributes();
            params.gravity = getGravity();
            // Unlike ConfirmDialog, the width wraps the content instead of being derived from the
            // screen.
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * 切换支付选中状态
     *
     * @param index 0-都不选，1-微信,2-支付宝
     */
    public final void updateCheckIcons(int index) {
        // INVISIBLE keeps each icon's space, so switching never shifts the layout; any value other
        // than 0, 1 or 2 leaves both icons as they are.
        if (index == 0) {
            wechatCheckView.setVisibility(View.INVISIBLE);
            aliCheckView.setVisibility(View.INVISIBLE);
        } else if (index == 1) {
            wechatCheckView.setVisibility(View.VISIBLE);
            aliCheckView.setVisibility(View.INVISIBLE);
        } else if (index == 2) {
            wechatCheckView.setVisibility(View.INVISIBLE);
            aliCheckView.setVisibility(View.VISIBLE);
        }
    }
}

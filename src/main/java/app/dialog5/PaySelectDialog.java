/*
 * Lets the user pick between two payment options for a recharge. The prices, selectId and
 * rechargeType come from the arguments in onCreate, and the prices and selectId also survive state
 * saving. Tapping an option calls pay, which posts a CallVoiceEvent and asks BizLayer to recharge.
 * On success it opens the returned URL in the app web view with a Referer header, then dismisses.
 * Only one subscriber is live at a time, and onDestroyView unsubscribes it.
 */
package app.dialog5;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.eltalin.base.R;
import com.eltalin.base.activity.AppWebViewActivity;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.eventbus.call.CallVoiceEvent;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.recharge.PayCertificateInfo;
import com.eltalin.guaizhu.pbase.util.ToastUtil;

import app.route.MainRouter;
import app.util.ActivityStack;

/*
 *  复写getGravity()方法,布局置于中间
 * */
@SuppressLint("SetTextI18n")
public class PaySelectDialog extends BaseDialogFragment {
    public String aliPrice;
    public String wechatPrice;
    public String selectId;

    /**
     * Stays "0" when the arguments lack the key. It is passed unchanged to rechargeUBi.
     */
    public String rechargeType = "0";
    public AresSubscriber<PayCertificateInfo> paySubscriber;


    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_pay_select;
    }

    @Override
    public void bindView(View v) {
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.ll_ali_pay).setOnClickListener(this);
        findViewById(R.id.ll_wechat_pay).setOnClickListener(this);
        if (!TextUtils.isEmpty(aliPrice)) {
            ((TextView) findViewById(R.id.tv_price_ali)).setText("￥" + aliPrice);
        }
        if (!TextUtils.isEmpty(wechatPrice)) {
            ((TextView) findViewById(R.id.tv_price_wechat)).setText("￥" + wechatPrice);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_close) {
            dismiss();
        } else if (v.getId() == R.id.ll_ali_pay) {
            pay(R.id.ll_ali_pay);
        } else if (v.getId() == R.id.ll_wechat_pay) {
            pay(R.id.ll_wechat_pay);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is created, so the no-title centred style applies to
        // it.
        setStyle(STYLE_NO_TITLE, R.style.DialogCenterCustomeStyle);
        Bundle bundle = getArguments();
        if (bundle != null) {
            aliPrice = bundle.getString("aliPrice");
            wechatPrice = bundle.getString("wechatPrice");
            selectId = bundle.getString("selectId");
            rechargeType = bundle.getString("rechargeType", "0");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops onSuccess, which calls dismiss and getString, from running after the views are
        // gone.
        if (paySubscriber != null && !paySubscriber.isUnsubscribed()) {
            paySubscriber.unsubscribe();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys match the argument keys. onViewStateRestored reads them back and overrides the
        // values from the arguments.
        outState.putString("aliPrice", aliPrice);
        outState.putString("wechatPrice", wechatPrice);
        outState.putString("selectId", selectId);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            aliPrice = savedInstanceState.getString("aliPrice");
            wechatPrice = savedInstanceState.getString("wechatPrice");
            selectId = savedInstanceState.getString("selectId");
        }
    }

    public final void pay(final int payId) {
        // Each tap replaces paySubscriber. The earlier one is unsubscribed first, and the latest
        // one is unsubscribed in onDestroyView.
        if (paySubscriber != null && !paySubscriber.isUnsubscribed()) {
            paySubscriber.unsubscribe();
        }
        paySubscriber = new AresSubscriber<PayCertificateInfo>() {
            @Override
            public void onSuccess(PayCertificateInfo certificateInfo) {
                // Needs both a certificate and a non-null URL. Anything else only shows an error
                // toast and leaves the dialog open.
                if (certificateInfo != null && certificateInfo.getUrl() != null) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("Referer", String.format("https://%1$s", getString(R.string.api_domain)));
                    MainRouter.openAppWeb(certificateInfo.getUrl(), jsonObject.toJSONString());

                    // For the non-ali option, closeWebView is posted 3000 ms later. It is a static
                    // method reference, so it does not refer to this dialog.
                    if (payId != R.id.ll_ali_pay) {
                        // 微信支付需要手动关闭页面
                        mHandler.postDelayed(PaySelectDialog::closeWebView, 3000);
                    }
                    dismiss();
                } else {
                    ToastUtil.showMessage("支付错误");
                }
            }
        };

        // Posted on every tap, before the request is sent.
        RxBus.getDefault().post(new CallVoiceEvent(3));

        BizLayer.getInstance().getChatRoomModule()
                .rechargeUBi(selectId, payId == R.id.ll_ali_pay ? "7" : "6", rechargeType, paySubscriber);
    }

    /**
     * Finishes the top activity only if it is an AppWebViewActivity when the delay ends. Otherwise
     * it does nothing.
     */
    private static void closeWebView() {
        Activity currentActivity = ActivityStack.getInstance().getTopActivity();
        if (currentActivity instanceof AppWebViewActivity) {
            currentActivity.finish();
        }
    }
}

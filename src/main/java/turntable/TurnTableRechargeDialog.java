/*
 * A dialog for buying gems. onCreate wires the views and handlers, then fetches exchange info that
 * fills in the balance, gift icons and hint and sets the exchange field. The buy row checks the
 * typed amount against that info's daily maximum and the network state, disables itself and posts
 * the purchase. Either result re-enables the row; success also notifies the registered listener,
 * shows a toast and dismisses. A separate link opens the recharge page, and a text watcher copies
 * the typed amount into the total view.
 */
package turntable;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.turntable.GemInfoResponse;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

import app.util.NetworkUtils;

import app.util4.RechargeNavigator;

public class TurnTableRechargeDialog extends Dialog {
    public EditText amountInput;
    public TextView balanceView;
    public TextView totalView;
    public TextView hintView;
    public TextView labelView;
    public ImageView giftIconView;
    public ImageView giftIconSecondView;
    /**
     * Set only in requestGemInfo's success callback; the buy handler reads the daily maximum from
     * it.
     */
    public GemInfoResponse.Exchange exchange;

    public interface OnRechargeSuccessListener {
        void onSuccess();
    }

    /**
     * May stay null; requestBuyGem checks for that before calling it.
     */
    public OnRechargeSuccessListener listener;

    public TurnTableRechargeDialog(@NonNull Context context) {
        super(context, R.style.alert_dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_turn_table_game_recharge);

        labelView=findViewById(R.id.tv_recharge_label);
        giftIconView=findViewById(R.id.iv_gift);
        giftIconSecondView=findViewById(R.id.iv_gift_2);
        balanceView=findViewById(R.id.tv_diamond_left);
        hintView=findViewById(R.id.tv_hint);
        amountInput=findViewById(R.id.et_num);
        totalView=findViewById(R.id.tv_diamond_total);

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_recharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RechargeNavigator.showRechargePage(6);
            }
        });

        findViewById(R.id.ll_recharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field stops here with a prompt, so the parse below always sees at least
                // one character.
                if (amountInput.length() == 0) {
                    ToastUtil.showMessage("输入购买数量");
                    return;
                }
                int amount=Integer.valueOf(amountInput.getText().toString());
                // Example: with a maximum of 10, entering 12 shows the limit message and sends no
                // request, while 10 goes through.
                if(amount>exchange.getMax_num()){
                    ToastUtil.showMessage("当天剩余可兑换上限为"+exchange.getMax_num()+"个");
                    return;
                }
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtil.showMessage("网络开小差了");
                    return;
                }
                // Disabling the row blocks repeat taps while the request is in flight; both
                // callbacks in requestBuyGem turn it back on.
                findViewById(R.id.ll_recharge).setEnabled(false);
                requestBuyGem(amount);
            }
        });
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                // The total view shows the raw typed text, not a computed value. The label
                // switches between two colours to mark whether anything has been entered.
                if (s.length() > 0) {
                    totalView.setVisibility(View.VISIBLE);
                    totalView.setText(amountInput.getText().toString());
                    labelView.setTextColor(ContextCompat.getColor(getContext(),R.color.color_6527C9));
                } else {
                    totalView.setVisibility(View.GONE);
                    labelView.setTextColor(ContextCompat.getColor(getContext(),R.color.color_D9CAFF));
                }
            }
        });

        requestGemInfo();
    }

    public final void requestGemInfo() {
        BizLayer.getInstance().getChatRoomModule().requestGetRussianWheelGemInfo(new AresSubscriber<GemInfoResponse>() {
            @Override
            public void onSuccess(GemInfoResponse gemInfoResponse) {
                // Each successful reply replaces exchange, and both icon views load the same gift
                // image.
                exchange=gemInfoResponse.getExchange();
                balanceView.setText("余额:"+exchange.getDiamond());
                ImageLoadUtil.loadImageSimple(giftIconView.getContext(),exchange.getGiftIcon(),giftIconView);
                ImageLoadUtil.loadImageSimple(giftIconView.getContext(),exchange.getGiftIcon(),
                        giftIconSecondView);
                hintView.setText(exchange.getContent());
            }
        });
    }

    public final void requestBuyGem(int num) {
        BizLayer.getInstance().getChatRoomModule().requestPostBuyGem(num, new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {
                findViewById(R.id.ll_recharge).setEnabled(true);
                if (listener != null) {
                    listener.onSuccess();
                }
                ToastUtil.showMessage("成功");
                dismiss();
            }

            @Override
            public void onError(int code, String msg) {
                // The base handler runs first, then the row is re-enabled so the user can retry;
                // the dialog stays open.
                super.onError(code, msg);
                findViewById(R.id.ll_recharge).setEnabled(true);
            }
        });
    }

    /**
     * Only one listener is kept, and each call replaces the previous one.
     */
    public void setOnRechargeSuccessListener(OnRechargeSuccessListener l) {
        listener = l;
    }
}

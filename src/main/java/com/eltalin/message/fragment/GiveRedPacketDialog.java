/*
 * Dialog in which the logged-in user is offered a randomly drawn red packet and sends it to the
 * user held in buid. bindView shows the user's own avatar and name, then fetches a random packet
 * whose money and content fill two text views; the refresh button fetches another and replaces
 * redPacket. The give button only acts once a callback is set, and sendRedBag posts the stored
 * packet's id with buid. On success the callback receives the returned id and the packet, and the
 * dialog closes. Error code 753 also posts an UmoneyNotEnoughEvent on RxBus.
 */
package com.eltalin.message.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.recharge.RedPacket;
import com.eltalin.base.network.entity.recharge.SendRedBagRequest;
import com.eltalin.base.network.entity.recharge.SendRedBagResponse;
import com.eltalin.base.rxbus.main.UmoneyNotEnoughEvent;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.message.R;

public class GiveRedPacketDialog extends BaseDialogFragment {
    public String buid;
    /**
     * Last packet returned by getRandomRedBag; null until the first fetch succeeds, and sendRedBag
     * refuses to send while it is null.
     */
    public RedPacket redPacket;
    public RedPacketSendCallback callback;
    /**
     * Both views are assigned in bindView, and loadRandomRedBag's success handler writes into
     * them, so a fetch must not complete before bindView has run.
     */
    public TextView umoneyView;
    public TextView tipsView;

    public final void loadRandomRedBag() {
        BizLayer.getInstance().getMessageModule().getRandomRedBag(new AresSubscriber<RedPacket>() {
            @Override
            public boolean onErrorToast() {
                return true;
            }

            @Override
            public void onSuccess(RedPacket redPacket) {
                // Storing the packet here keeps the sent packet equal to the one on screen after a
                // refresh.
                GiveRedPacketDialog.this.redPacket = redPacket;
                umoneyView.setText(redPacket.getMoney());
                tipsView.setText(redPacket.getContent());
            }
        });
    }

    public final void sendRedBag() {
        // Covers a first fetch that failed or has not returned yet.
        if (redPacket == null) {
            ToastUtil.showMessage("获取红包信息失败，刷新重试");
            return;
        }
        SendRedBagRequest request = new SendRedBagRequest();
        request.setBuid(buid);
        // The request takes the id as text, so an id of 42 is sent as "42".
        request.setId(String.valueOf(redPacket.getId()));
        BizLayer.getInstance().getMessageModule().postSendRedBag(request, new AresSubscriber<SendRedBagResponse>() {
            @Override
            public boolean onErrorToast() {
                return true;
            }

            @Override
            public void onError(int code, String msg) {
                // The base error handling runs first; the balance event is then posted on top of
                // it.
                super.onError(code, msg);
                // 753：余额不足
                if (code == 753) {
                    RxBus.getDefault().post(new UmoneyNotEnoughEvent(msg));
                }
            }

            @Override
            public void onSuccess(SendRedBagResponse response) {
                // With no callback the success result is dropped and the dialog stays open.
                if (callback == null) {
                    return;
                }
                // The id from the response, not the packet's own id, is passed as redPacketId.
                callback.onSent(response.getId(), redPacket);
                dismiss();
            }
        });
    }

    public void setBuid(String buid) {
        this.buid = buid;
    }

    public void setCallback(RedPacketSendCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_give_red_packets;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate so it applies before the dialog window is built.
        setStyle(STYLE_NO_TITLE, R.style.DialogCustomeStyle);
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public void bindView(View v) {
        RoundImageView ivRedPacketsSenderAvatar = v.findViewById(R.id.iv_red_packets_sender_avatar);
        // The sender shown is always the current user from UserCache, since this dialog sends on
        // their behalf.
        ImageLoadUtil.loadImageDefault(getActivity(), UserCache.getLoginInfo().getUserInfo().getAvatar(), ivRedPacketsSenderAvatar);
        TextView tvRedPacketsSenderNickname = v.findViewById(R.id.tv_red_packets_sender_nickname);
        tvRedPacketsSenderNickname.setText(UserCache.getLoginInfo().getUserInfo().getUserName());
        tipsView = v.findViewById(R.id.tv_red_packets_tips);
        umoneyView = v.findViewById(R.id.tv_red_packets_umoney);
        v.findViewById(R.id.tv_red_packets_refresh).setOnClickListener(v1 -> loadRandomRedBag());
        // Taps are ignored until setCallback has been called, so a send always has somewhere to
        // report.
        v.findViewById(R.id.tv_red_packets_give).setOnClickListener(v1 -> {
            if (callback == null) {
                return;
            }
            sendRedBag();
        });
        v.findViewById(R.id.iv_red_packets_close).setOnClickListener(v1 -> GiveRedPacketDialog.this.dismiss());
        // The first fetch starts only after both text views are assigned.
        loadRandomRedBag();
    }

    public interface RedPacketSendCallback {
        void onSent(int redPacketId, RedPacket redPacket);
    }
}

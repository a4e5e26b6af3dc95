/*
 * Shows a group red packet. bindView reads the sender's avatar, name, greeting, amount, id and
 * status from the arguments and renders either the claimable view or the sold-out view. Tapping
 * the open button plays its background animation while receiveFamilyRedBag runs, and the result
 * goes to an OpenListener. Error 1155 switches the open dialog to the sold-out view. In the
 * sold-out view, tapping the money text reports onLookLuck and closes the dialog. The window fills
 * the screen and ignores outside touches.
 */
package app.dialog5;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalin.base.R;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.GrabRedEnvelope;
import com.eltalin.base.network.entity.chatroom.GrabRedEnvelopeBefore;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;

/**
 * 群聊拆红包弹框
 */
@SuppressLint("SetTextI18n")
public class RedPacketOpenDialog extends BaseDialog {

    /**
     * Receives claim results and the tap on the sold-out link; each call site skips it when it is
     * null.
     */
    public interface OpenListener {
        void onError(int code);

        void onGrabbed(GrabRedEnvelope envelope);

        void onLookLuck();
    }

    public String avatarUrl;
    public String nickname;
    public String redContent;
    public String money;
    public TextView contentText;
    public TextView moneyText;
    public ImageView openButton;
    public OpenListener listener;
    public String redBagId;
    /**
     * Raw status argument; only "0" counts as claimable.
     */
    public String status;
    public ImageView ubiMoneyIcon;

    public void setListener(OpenListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindView(View view) {
        if (null != getArguments()) {
            avatarUrl = getArguments().getString("avatarUrl");
            nickname = getArguments().getString("name");
            redContent = getArguments().getString("content");
            money = getArguments().getString("money");
            redBagId = getArguments().getString("redBagId");
            getArguments().getString("familyId");
            status = getArguments().getString("status");
        }
        RoundImageView avatarImg = view.findViewById(R.id.riv_avatar);
        TextView userNameText = view.findViewById(R.id.tv_name);
        contentText = view.findViewById(R.id.tv_content);
        moneyText = view.findViewById(R.id.tv_ubi_money);
        openButton = view.findViewById(R.id.iv_icon_open);
        View closeView = view.findViewById(R.id.iv_close);
        ubiMoneyIcon = view.findViewById(R.id.iv_ubi_money_icon);

        ImageLoadUtil.loadImageWithCrossFade(mActivity, avatarUrl, avatarImg);
        userNameText.setText(nickname);
        // Any status other than "0", including a missing one, shows the sold-out view and hides
        // the open button and coin icon.
        if (!TextUtils.equals(status, "0")) {
            //抢光了
            moneyText.setText("看看大家的手气  >");
            openButton.setVisibility(View.GONE);
            ubiMoneyIcon.setVisibility(View.GONE);
            contentText.setText("手慢了，红包抢光了");
        } else {
            //可抢
            moneyText.setText("红包金额 " + money + "币");
            openButton.setVisibility(View.VISIBLE);
            ubiMoneyIcon.setVisibility(View.VISIBLE);
            contentText.setText(redContent);
        }

        moneyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The money text acts as a link only while it shows the sold-out label, so in the
                // claimable view tapping the amount does nothing.
                if (TextUtils.equals(moneyText.getText().toString(), "看看大家的手气  >")) {
                    if (listener != null) {
                        listener.onLookLuck();
                    }
                    dismiss();
                }
            }
        });

        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The open button's background in the layout must be an AnimationDrawable, or this
                // cast fails.
                final AnimationDrawable drawable = (AnimationDrawable) openButton.getBackground();
                drawable.start();
                BizLayer.getInstance().getMessageModule().receiveFamilyRedBag(redBagId, new AresSubscriber<GrabRedEnvelopeBefore>() {
                    @Override
                    public void onSuccess(GrabRedEnvelopeBefore beans) {
                        if (RedPacketOpenDialog.this.listener != null) {
                            // Passes the info inside the response to the listener; the dialog
                            // itself closes in onFinallyEnd.
                            RedPacketOpenDialog.this.listener.onGrabbed(beans.getInfo());
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        // Code 1155 redraws the dialog in place as sold out. The listener still
                        // receives every error code, 1155 included.
                        if (code == 1155) {
                            moneyText.setText("看看大家的手气  >");
                            openButton.setVisibility(View.GONE);
                            ubiMoneyIcon.setVisibility(View.GONE);
                            contentText.setText("手慢了，红包抢光了");
                        }
                        if (listener != null) {
                            listener.onError(code);
                        }
                    }

                    @Override
                    public void onFinallyEnd() {
                        super.onFinallyEnd();
                        // Stops the spinning animation once the request has ended, and closes the
                        // dialog unless it switched to the sold-out state.
                        drawable.stop();
                        if (openButton.getVisibility() != View.GONE) {
                            RedPacketOpenDialog.this.dismiss();
                        }
                    }
                });
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_group_chat_open_red_packet;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            // Full-screen translucent black backdrop behind the packet.
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99000000")));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = getGravity();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        // Outside taps are ignored. The dialog closes only through the close view, the sold-out
        // link, or the end of a claim that did not sell out.
        dialog.setCanceledOnTouchOutside(false);
    }
}

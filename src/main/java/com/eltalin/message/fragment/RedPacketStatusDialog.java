/*
 * Read-only dialog showing a red packet's sender, amount, tips and claim state. setRedPacketInfo
 * stores the values, and bindView copies them into the views, so the info must be set before the
 * view is bound. Status 1 shows the opened background; any other value shows the unopened one. The
 * status wording depends on whether the current accid equals ownerUid. A record link routes to the
 * red packet record screen through ARouter.
 */
package com.eltalin.message.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.message.R;

public class RedPacketStatusDialog extends BaseDialogFragment {

    public String senderAvatar = "";
    public String senderNickname = "";
    public String umoney = "";
    public String tips = "";
    public String ownerUid;
    /**
     * -1 until set; every value other than 1 is shown as not claimed.
     */
    public int status = -1;

    /**
     * Fields are read only in bindView, so calling this after the view is bound does not update
     * the screen.
     */
    public void setRedPacketInfo(String ownerUid, String senderAvatar, String senderNickname, String umoney, String tips, int status){
        this.ownerUid = ownerUid;
        this.senderAvatar = senderAvatar;
        this.senderNickname = senderNickname;
        this.umoney = umoney;
        this.tips = tips;
        this.status = status;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_red_packets_status;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogCustomeStyle);
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public void bindView(View v) {
        RoundImageView ivRedPacketsSenderAvatar = v.findViewById(R.id.iv_red_packets_sender_avatar);
        ImageLoadUtil.loadImageSimple(ivRedPacketsSenderAvatar.getContext(),senderAvatar,ivRedPacketsSenderAvatar);
        TextView tvRedPacketsSenderNickname = v.findViewById(R.id.tv_red_packets_sender_nickname);
        tvRedPacketsSenderNickname.setText(senderNickname);
        TextView tvRedPacketsTips = v.findViewById(R.id.tv_red_packets_tips);
        tvRedPacketsTips.setText(tips);
        TextView tvRedPacketsUmoney = v.findViewById(R.id.tv_red_packets_umoney);
        tvRedPacketsUmoney.setText(umoney);
        LinearLayout llRedPacketsContent = v.findViewById(R.id.ll_red_packets_content);
        TextView tvRedPacketsStatus = v.findViewById(R.id.tv_red_packets_status);
        // ownerUid is compared with the current accid; a null ownerUid makes equals return false
        // and takes the second branch.
        if (UserCache.getAccid().equals(ownerUid)){
            // For the owner, status 1 reads as claimed and anything else as not claimed.
            if (status == 1){
                tvRedPacketsStatus.setText("已领取");
                llRedPacketsContent.setBackgroundResource(R.mipmap.red_bag_open_1);
            }else {
                tvRedPacketsStatus.setText("未领取");
                llRedPacketsContent.setBackgroundResource(R.mipmap.red_bag_bg);
            }
        }else {
            // For other users, status 1 reads as deposited into the account instead.
            if (status == 1){
                tvRedPacketsStatus.setText("已存入账户");
                llRedPacketsContent.setBackgroundResource(R.mipmap.red_bag_open_1);
            }else {
                tvRedPacketsStatus.setText("未领取");
                llRedPacketsContent.setBackgroundResource(R.mipmap.red_bag_bg);
            }
        }

        // Navigation goes by route path, so the path string must match the registered route of the
        // record activity.
        v.findViewById(R.id.tv_red_packets_record).setOnClickListener(v1 -> ARouter.getInstance().build("/msg/RedPacketsRecordActivity").navigation());
        v.findViewById(R.id.iv_red_packets_close).setOnClickListener(v1 -> RedPacketStatusDialog.this.dismiss());
    }
}

/*
 * Shows a match screen that puts the current user's profile from UserCache beside the matched user
 * held in loveBellContent. Back closes the screen. Pause asks for confirmation, then hides its
 * button and posts a RadarEvent on RxBus. Chat sends LoveBellChat for the receiver; success closes
 * the screen, opens the conversation and logs an analytics event, while any error closes the
 * screen, with a toast only for one error code.
 */
package com.eltalin.sayu.radar;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.user.PersonalDetailBasic;
import com.eltalin.base.rongyun.custom.RxLoveBellContent;
import com.eltalin.base.rxbus.sayu.RadarEvent;
import com.eltalin.base.widget.tui.TUITextView;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.sayu.R;

import app.route.MessageRouter;

import app.util.DisplayUtils;

import app.dialog5.CommonConfirmDialog;

import app.analytics.AnalyticsTracker;

@Route(path = "/radar/MatchRadarActivity")
public class MatchRadarActivity extends BaseActivity {
    /**
     * May be null; bindUserInfo and the chat click both check for that before using it.
     */
    @Autowired
    RxLoveBellContent loveBellContent;

    public RoundImageView selfAvatarView;
    public RoundImageView otherAvatarView;

    public TextView selfNameView;
    public TextView otherNameView;

    public TUITextView selfGenderView;
    public TUITextView otherGenderView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_match_radar;
    }

    @Override
    public void installViews() {
        setFullScreen(true);
        selfAvatarView = findViewById(R.id.img_self_avatar);
        otherAvatarView = findViewById(R.id.img_other_avatar);
        selfNameView = findViewById(R.id.tv_self_name);
        otherNameView = findViewById(R.id.tv_other_name);
        selfGenderView = findViewById(R.id.tv_self_gender);
        otherGenderView = findViewById(R.id.tv_other_gender);

        // All three clickable views route to this activity's onClick.
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.tv_pause).setOnClickListener(this);
        findViewById(R.id.tv_chat).setOnClickListener(this);

        bindUserInfo();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.img_back) {
            finish();
        } else if (v.getId() == R.id.tv_pause) {
            // The dialog reads its button labels, content and title from these argument keys.
            final Bundle data = new Bundle();
            data.putString("intent_cancel", "取消");
            data.putString("intent_submit", "确定");
            data.putString("intent_content", "暂停恋爱雷达后，你将不会再收到任何安排好的匹配");
            data.putString("intent_title", "确定要暂停吗？");
            // Arguments and the listener are attached to the instance that showDialog returns.
            final CommonConfirmDialog dialog = BaseDialogFragment.showDialog(
                    this, CommonConfirmDialog.class);
            dialog.setArguments(data);
            dialog.setListener(new CommonConfirmDialog.ChoiceListener() {
                @Override
                public void selectCancel() {
                    dialog.dismiss();
                }

                @Override
                public void selectSubmit() {
                    // Only confirmation hides the pause button and notifies bus subscribers;
                    // cancel just dismisses.
                    dialog.dismiss();
                    findViewById(R.id.tv_pause).setVisibility(View.GONE);
                    RxBus.getDefault().post(new RadarEvent());
                }
            });
        } else if (v.getId() == R.id.tv_chat) {
            // Without match content no request is made and the screen stays open.
            if (loveBellContent == null) {
                return;
            }

            BizLayer.getInstance().getMainModule().LoveBellChat(String.valueOf(loveBellContent.getReceiverUid()),
                    new AresSubscriber<Object>() {
                        @Override
                        public void onError(int errorCode, String msg) {
                            super.onError(errorCode, msg);

                            // Every error closes the screen; only code 390 adds a toast first.
                            if (errorCode == 390) {
                                ToastUtil.showMessage("该用户已被别人领走~");
                            }
                            finish();
                        }

                        @Override
                        public void onSuccess(Object bean) {
                            // The screen is closed before the conversation is opened, using the
                            // receiver uid and nickname from loveBellContent.
                            finish();
                            MessageRouter.openConversation(String.valueOf(loveBellContent.getReceiverUid()), loveBellContent.getNickName());
                            AnalyticsTracker.getInstance().onEvent("恋爱铃弹窗", "点击进入");
                        }
                    });
        }
    }

    /**
     * 绑定用户信息
     */
    public final void bindUserInfo() {
        // If there is no cached detail, the self views keep their layout defaults.
        if (UserCache.getPersonalDetail() != null) {
            PersonalDetailBasic detailBasic = UserCache.getPersonalDetail().getBasic();
            //自己头像展示
            ImageLoadUtil.loadThumbnailUrl(this, detailBasic.getCurrentAvatar(), selfAvatarView, DisplayUtils.dpToPx(88));
            selfNameView.setText(detailBasic.getUserName());
            // Own gender is an int and the other user's is a String. Any value other than 1 (or
            // "1") marks the view selected, including a null gender string on the other side.
            selfGenderView.setSelected(detailBasic.getGender() != 1);
            selfGenderView.setText(String.valueOf(detailBasic.getAge()));
        }
        if (loveBellContent != null) {
            ImageLoadUtil.loadThumbnailUrl(this, loveBellContent.getAvatar(), otherAvatarView, DisplayUtils.dpToPx(88));
            otherNameView.setText(loveBellContent.getNickName());
            otherGenderView.setSelected(!"1".equals(loveBellContent.getGender()));
            otherGenderView.setText(String.valueOf(loveBellContent.getAge()));
        }
    }
}

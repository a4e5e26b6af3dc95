/*
 * Shows the settings screen for a private chat with one user: a profile header, links to the chat
 * background and report pages, blacklist and pin switches, and an optional location editor. All
 * input comes from intent extras written by startActivity, and installViews returns before wiring
 * anything if the user info extra is missing. The pin state is loaded asynchronously from RongIM
 * into the conversation field. Toggling the switch calls setConversationToTop with
 * TopToggleCallback, which reads the switch back through getTopSwitch. Blacklist changes go
 * through updateBlacklist and post UpdateMessageStatusEvent on RxBus, while a saved location posts
 * UpdateAddressEvent. dispatchTouchEvent hides the keyboard when a tap lands at or above the
 * focused text field.
 */
package com.eltalin.message.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.eventbus.message.UpdateMessageStatusEvent;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.VipEntity;
import com.eltalin.base.network.entity.user.BasicUserInfoResponse;
import com.eltalin.base.rxbus.user.UpdateAddressEvent;
import com.eltalin.base.widget.app.GenderAgeView;
import com.eltalin.base.widget.app.VipView;
import com.eltalin.base.widget.toggle.SwitchView;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.message.R;

import app.route.LoginRouter;
import app.route.UserNavigator;
import app.util.KeyboardUtils;
import app.util4.DialogUtils;
import app.util4.ViewUtils;
import app.decor.KeyboardAdjuster;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class ConversationSettingActivity extends BaseActivity {

    private BasicUserInfoResponse userInfo;
    private SwitchView blacklistSwitch;
    private SwitchView topSwitch;
    private RelativeLayout locationLayout;
    private EditText locationEdit;
    private Conversation conversation;
    private String targetUid;
    private TextView locationText;

    /**
     * On ACTION_DOWN, when isShouldHideInput approves, the keyboard is hidden and the event goes
     * through the normal Activity dispatch. All other events go to the window first and fall back
     * to onTouchEvent only when no view consumed them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                KeyboardUtils.hideKeyboard(mActivity);
                return super.dispatchTouchEvent(ev);
            }
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Only the vertical position is compared, using window coordinates. If the focused field's top
     * is at y=600, a tap at y=400 returns true and hides the keyboard, while a tap at y=700
     * returns false so the field keeps the touch; a focus that is not an EditText always returns
     * false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int top = location[1];
            // 保留点击EditText的事件
            return !(event.getY() > top);
        }
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_conversation_setting;
    }

    @Override
    public void installViews() {
        mTitleBar.setTitle(R.string.conversation_more_setting);
        // The extra keys read here must match the ones written in startActivity.
        userInfo = (BasicUserInfoResponse) getIntent().getSerializableExtra("mBasicUserInfoResponse");
        // Without user info the screen keeps its layout, but no listeners, switch states or
        // profile data are set.
        if (userInfo == null) {
            return;
        }

        boolean locationPrivateAuth = getIntent().getBooleanExtra("selfAddressPrivilege", false);
        String location = getIntent().getStringExtra("selfAddressStr");
        targetUid = getIntent().getStringExtra("targetUid");
        findViewById(R.id.ll_person_info).setOnClickListener(this::onPersonInfoClick);
        findViewById(R.id.ll_chat_bg).setOnClickListener(this::onChatBackgroundClick);
        findViewById(R.id.ll_jubao).setOnClickListener(this::onReportClick);

        RoundImageView photoView = (RoundImageView) findViewById(R.id.riv_photo);
        TextView nameText = (TextView) findViewById(R.id.tv_name);
        VipView vipView = (VipView) findViewById(R.id.vip_view);
        GenderAgeView genderAgeView = (GenderAgeView) findViewById(R.id.gender_age_view);
        blacklistSwitch = (SwitchView) findViewById(R.id.sv_to_backlist);
        topSwitch = (SwitchView) findViewById(R.id.sv_zhiding);
        //修改定位
        LinearLayout ll_location = (LinearLayout) findViewById(R.id.ll_location);
        locationLayout = (RelativeLayout) findViewById(R.id.rl_location);
        locationEdit = (EditText) findViewById(R.id.edit_location);
        Button submitBtn = (Button) findViewById(R.id.btn_submit);

        locationText = (TextView) findViewById(R.id.tv_location);
        // The location row appears only when the caller grants the address privilege; an empty
        // address string leaves the label's layout text in place.
        if (locationPrivateAuth) {
            ll_location.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(location)) {
                locationText.setText(location);
            }
        } else {
            ll_location.setVisibility(View.GONE);
        }
        // The visibility of the location input row follows the boolean that KeyboardAdjuster
        // passes to setLocationVisible.
        KeyboardAdjuster.create(this).setListener(this::setLocationVisible);
        ll_location.setOnClickListener(this::onLocationClick);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The posted UpdateAddressEvent carries the text captured here, and an empty field
                // stops before any request is sent.
                String address = locationEdit.getText().toString();
                if (TextUtils.isEmpty(address)) {
                    ToastUtil.showMessage("请输入定位");
                    return;
                }
                showMProgress("正在修改定位信息...");
                // The request sends targetUid together with the address, so the edit applies to
                // the chat target passed in the intent.
                BizLayer.getInstance().getAccountModule().setAddress(address, targetUid, new AresSubscriber() {
                    @Override
                    public void onFinallyEnd() {
                        super.onFinallyEnd();
                        closeProgress();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        locationText.setText(locationEdit.getText().toString());
                        // The field is cleared only after its text has been copied into the label.
                        locationEdit.setText("");
                        KeyboardUtils.hideKeyboard(mActivity);
                        RxBus.getDefault().post(new UpdateAddressEvent(address));
                    }
                });
            }
        });

        // Gender 1 selects the male default avatar and any other value selects the female one; the
        // default is used when the portrait fails to load.
        int defaultId = userInfo.getGender() == 1 ? R.mipmap.icon_default_male_avatar : R.mipmap.icon_default_female_avatar;
        ImageLoadUtil.loadImageQuiet(mActivity, userInfo.getPortraitUrl(),photoView,defaultId);
        nameText.setText(userInfo.getUserName());
        VipEntity vipEntity = userInfo.getVip();
        // A non-empty VIP icon turns the name red; the same test below decides whether the VIP
        // badge is shown.
        if (vipEntity != null && !TextUtils.isEmpty(vipEntity.getVipIcon())) {
            nameText.setTextColor(Color.parseColor("#FF3636"));
        } else {
            nameText.setTextColor(Color.parseColor("#262628"));
        }
        genderAgeView.setGenderAndAge(userInfo.getGender(), userInfo.getAge());
        VipEntity vip = userInfo.getVip();
        if (vip != null && !TextUtils.isEmpty(vip.getVipIcon())) {
            vipView.setVisibility(View.VISIBLE);
            vipView.setVipUrl(vip.getVipIcon());
        } else {
            vipView.setVisibility(View.GONE);
        }

        // 拉黑
        blacklistSwitch.setChecked(userInfo.getBlack() == 1);
        blacklistSwitch.setOnClickListener(this::onBlacklistToggle);

        // The conversation arrives through an asynchronous callback, hence runOnUiThread before
        // touching the switch. Until it arrives, or if onError fires, conversation stays null and
        // the pin switch keeps its layout state.
        RongIM.getInstance().getConversation(Conversation.ConversationType.PRIVATE, userInfo.getUserId(), new RongIMClient.ResultCallback<Conversation>() {

            @Override
            public void onSuccess(Conversation conversation) {
                // A null result is replaced by a newly obtained PRIVATE conversation for the same
                // user, so updateTopSwitch always has an object to read.
                if (conversation == null) {
                    // 获取conversation失败时，保证不为null
                    conversation = Conversation.obtain(Conversation.ConversationType.PRIVATE, userInfo.getUserId(), "快来与我聊天吧！");
                }
                // The qualified this is needed because the callback parameter shadows the field.
                ConversationSettingActivity.this.conversation = conversation;
                mActivity.runOnUiThread(ConversationSettingActivity.this::updateTopSwitch);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }
        });
        // onTopToggle sends the switch's checked state after the tap, which is the pin state the
        // user asked for.
        topSwitch.setOnClickListener(this::onTopToggle);
    }

    /**
     * The keys used here must stay in step with those read in installViews.
     */
    public static void startActivity(Activity mActivity, BasicUserInfoResponse userInfo, String targetUid, boolean selfAddressPrivauth, String selfAddressStr) {
        Intent intent = new Intent(mActivity, ConversationSettingActivity.class);
        intent.putExtra("mBasicUserInfoResponse", userInfo);
        intent.putExtra("selfAddressPrivilege", selfAddressPrivauth);
        intent.putExtra("selfAddressStr", selfAddressStr);
        intent.putExtra("targetUid", targetUid);
        mActivity.startActivity(intent);
    }

    /**
     * 私聊用户信息点击进入用户信息页面
     */
    private void onPersonInfoClick(View v) {
        UserNavigator.openPersonalDetailDefault(userInfo.getUserId(), "私聊");
    }

    private void onChatBackgroundClick(View v) {
        //打开背景设置界面
        ConversationBackgroundActivity.startActivity(mActivity);
    }

    /**
     * 设置定位输入框可见
     */
    private void setLocationVisible(boolean show) {
        if (show) {
            locationLayout.setVisibility(View.VISIBLE);
        } else {
            locationLayout.setVisibility(View.GONE);
        }
    }

    private void onLocationClick(View v) {
        // This only opens the keyboard on the location field; the input row itself is shown or
        // hidden through setLocationVisible.
        KeyboardUtils.showKeyboard(locationEdit);
    }

    /**
     * 拉黑按钮切换
     */
    private void onBlacklistToggle(View v) {
        // The tap has already turned the switch; the state before it is passed on. updateBlacklist
        // reads false as blacklist and true as removal.
        updateBlacklist(!blacklistSwitch.isChecked());
    }

    private void onTopToggle(View v) {
        RongIM.getInstance().setConversationToTop(Conversation.ConversationType.PRIVATE, userInfo.getUserId(), topSwitch.isChecked(), true, new TopToggleCallback(ConversationSettingActivity.this));
    }

    private void onReportClick(View v) {
        // Repeated rapid taps are dropped so that the report page opens only once.
        if (ViewUtils.isRapidClick()) {
            return;
        }
        LoginRouter.openReport(userInfo.getUserId());
    }

    /**
     * 拉黑取消拉黑
     *
     * @param operation false：拉黑 true：取消拉黑
     */
    private void updateBlacklist(boolean operation) {
        // Both directions use cancelBlack and differ only in status: a blacklist request
        // (operation false) sends 1, and a removal (operation true) sends 0.
        int status = operation ? 0 : 1;
        // Blacklisting needs confirmation in a dialog, while removal is sent at once.
        if (!operation) {
            DialogUtils.showConfirmDialog(mActivity, "是否拉黑该用户？", "取消", "拉黑", new DialogUtils.DialogCallback() {
                @Override
                public void onCancelClick() {
                    // Cancelling unchecks the switch again, undoing the tap that had turned it on.
                    blacklistSwitch.setChecked(false);
                }

                @Override
                public void onSureClick() {
                    showMProgress();
                    BizLayer.getInstance().getAccountModule().cancelBlack(userInfo.getUserId(), status, new AresSubscriber() {
                        @Override
                        public void onFinallyEnd() {
                            super.onFinallyEnd();
                            closeProgress();
                        }

                        @Override
                        public void onSuccess(Object o) {
                            ToastUtil.showMessage("添加黑名单成功");
                            // The event value matches the status sent: 1 after blacklisting, 0
                            // after removal.
                            RxBus.getDefault().post(new UpdateMessageStatusEvent(1));
                        }
                    });
                }
            });
        } else {
            showMProgress();
            BizLayer.getInstance().getAccountModule().cancelBlack(userInfo.getUserId(), status, new AresSubscriber() {
                @Override
                public void onFinallyEnd() {
                    super.onFinallyEnd();
                    closeProgress();
                }

                @Override
                public void onSuccess(Object o) {
                    ToastUtil.showMessage("取消黑名单成功");
                    RxBus.getDefault().post(new UpdateMessageStatusEvent(0));
                }
            });
        }

    }

    /**
     * top switch button status update
     */
    private void updateTopSwitch() {
        // This runs only from the getConversation callback, which has already set conversation to
        // a non-null value.
        topSwitch.setChecked(conversation.isTop());
    }

    /**
     * TopToggleCallback reads the switch through this getter to choose its success message.
     */
    public SwitchView getTopSwitch() {
        return topSwitch;
    }
}

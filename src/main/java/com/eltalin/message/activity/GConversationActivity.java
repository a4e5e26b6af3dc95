/*
 * Hosts a family chat conversation screen. installViews reads the target id, conversation type,
 * title and family id from the launching intent, then mounts GConversationFragment and registers
 * for chat-input callbacks. GIF and image picks arrive through EmojiSendRegistry, an RxBus
 * SelectGifEvent, or sendImage. The GIF and image paths store the origin and fire flags in fields,
 * then send each URL as its own image message through MessageSender. loadUserInfo refreshes the
 * cached profile and family membership, which MessageSender uses for message extras and onDestroy
 * compares with the opened family id to decide whether to leave the family as a visitor.
 */
package com.eltalin.message.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.message.EmojiResponse;
import com.eltalin.base.network.entity.mine.family.FamilyDetailBean;
import com.eltalin.base.network.entity.user.PersonalDetail;
import com.eltalin.base.rxbus.call.VoiceShowRecordEvent;
import com.eltalin.base.rxbus.im.SelectGifEvent;
import app.chat2.MessageSender;
import com.eltalin.message.R;
import com.eltalin.message.fragment.GConversationFragment;
import com.eltalin.message.widget.chatinput.ChatRoomChatInputView;


import app.chat.input.ChatRoomInputRegistry;
import app.chat.input.EmojiSendRegistry;

import app.route.MineNavigator;

import app.util.KeyboardUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 自定义聊天界面
 */
@Route(path = "/message/GConversationActivity")
public class GConversationActivity extends BaseActivity implements EmojiSendRegistry.EmojiSendListener, ChatRoomInputRegistry.ChatRoomInputListener {

    protected GConversationFragment mConversationFragment;
    protected String mTargetId;
    protected Conversation.ConversationType mConversationType;
    /**
     * Passed to MessageSender.sendImages as the origin and fire arguments; sendGif and sendImage
     * overwrite both just before sending, so they hold the values of the latest pick.
     */
    boolean origin, fireStatus;
    private String title;
    //家族id
    private String familyId;
    /**
     * Input view handed over by ChatRoomInputRegistry in sendInputView; it stays null until that
     * callback runs.
     */
    private ChatRoomChatInputView mChatView;

    /**
     * A press above the input area hides the keyboard and takes the normal Activity dispatch.
     * Every other event is offered to the window first and reaches onTouchEvent only if no view
     * consumed it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 点击输入区域上方时隐藏键盘
            if (isShouldHideInput(getCurrentFocus(), event)) {
                KeyboardUtils.hideKeyboard(mActivity);
                return super.dispatchTouchEvent(event);
            }
        }
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.gc_conversation_activity;
    }

    @Override
    public void installViews() {
        // The type string is upper-cased with Locale.US, so a value such as "group" maps to the
        // GROUP constant whatever the device locale.
        if (getIntent() != null) {
            mTargetId = getIntent().getStringExtra("targetId");
            String conversationType = getIntent().getStringExtra("ConversationType");
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                title = bundle.getString("title");
                familyId = bundle.getString("familyId");
            }
            // With no conversation type the method returns here, so the title bar, fragment, input
            // listener and profile load are not set up.
            if (TextUtils.isEmpty(conversationType)) {
                return;
            }
            mConversationType = Conversation.ConversationType.valueOf(conversationType.toUpperCase(Locale.US));
        }
        setTitle();
        addMessageFragment();
        // This registration is what lets the input widget reach sendInputView; onDestroy removes
        // it again.
        ChatRoomInputRegistry.getInstance().addListener(this);
        loadUserInfo();
    }

    /**
     * The fragment is created only once, with the family id and the target and type read in
     * installViews. commitAllowingStateLoss lets the commit proceed even after state has been
     * saved.
     */
    private void addMessageFragment() {
        if (mConversationFragment == null) {
            mConversationFragment = new GConversationFragment(familyId);
            mConversationFragment.initConversation(mTargetId, mConversationType, null);
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            beginTransaction.replace(R.id.conversation, mConversationFragment);
            beginTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Starts two independent requests whose callbacks may finish in either order; each callback
     * writes only its own cache fields.
     */
    private void loadUserInfo() {
        BizLayer.getInstance().getMineModule().getMineUserInfo(new AresSubscriber<PersonalDetail>() {
            @Override
            public void onSuccess(PersonalDetail personalDetail) {
                UserCache.savePersonalDetail(personalDetail);
                MessageSender.getInstance().putDetailExtra(personalDetail);
            }
        });
        BizLayer.getInstance().getUnionModule().getMySimpleFamilyInfo(UserCache.getAccid(), new AresSubscriber<FamilyDetailBean>() {
            @Override
            public void onSuccess(FamilyDetailBean bean) {
                // A missing bean, an empty id or the id "0" all mean the user has no family, so
                // every cached family field is reset and the sender's competence is set to -1.
                if (bean == null || TextUtils.isEmpty(bean.getFamilyId()) || TextUtils.equals("0", bean.getFamilyId())) {
                    UserCache.saveFamilyId("");
                    UserCache.saveFamilyGroupId("");
                    UserCache.saveFamilyCompetence(-1);
                    UserCache.saveFamilySignIn(false);
                    MessageSender.getInstance().setCompetence(-1);
                    return;
                }
                UserCache.saveFamilyId(bean.getFamilyId());
                UserCache.saveFamilyGroupId(bean.getGroupId());
                UserCache.saveFamilyCompetence(bean.getCompetence());
                UserCache.saveFamilySignIn(bean.isSignIn());
                // Competence reaches MessageSender only when the opened chat is the user's own
                // family. Opening family "12" while a member of "12" passes the real competence;
                // opening "34" passes -1.
                MessageSender.getInstance().setCompetence(TextUtils.equals(familyId, bean.getFamilyId()) ? bean.getCompetence() : -1);
            }
        });
    }

    private void setTitle() {
        mTitleBar.setTitle(title);
        mTitleBar.setRightDrawable(R.mipmap.icon_family_main);
        // The right title button opens the family screen for the opened family id and then closes
        // this chat.
        mTitleBar.setRightBtnListener(view -> {
            MineNavigator.showFamilyNotOpen(familyId);
            finish();
        });
    }

    /*
     * 是否应该隐藏
     * */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Hiding applies only when the focused view is an EditText. Its fourth ancestor is taken
        // as the input container, and that container's top in the window is the threshold.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框所在容器的location位置
            ((View) v.getParent().getParent().getParent().getParent()).getLocationInWindow(leftTop);//控件在手机上的位置并不是从[0,0]开始
            int top = leftTop[1];
            // A touch at or above the container top returns true. With the top at 1500, y 1200
            // hides the keyboard and y 1600 does not.
            return !(event.getY() > top);
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Both overloads forward straight to sendImagesMsg, with no dialog shown.
     */
    private void showImagesPowerDialog(List<String> strings, String extraJson) {
        sendImagesMsg(strings, extraJson);
    }

    private void showImagesPowerDialog(List<String> strings) {
        sendImagesMsg(strings);
    }

    /**
     * Each URL goes out as a separate one-image message carrying the caller's extra JSON. In a
     * GROUP conversation a typing status is also sent after each image.
     */
    public void sendImagesMsg(List<String> strings, String extra) {
        for (String url : strings) {
            MessageSender.getInstance().sendImages(mConversationType, mTargetId, Collections.singletonList(Uri.parse(url)), origin, fireStatus, 30L, extra);
            //通知远端正在发图
            if (mConversationType.equals(Conversation.ConversationType.GROUP))
                RongIMClient.getInstance().sendTypingStatus(mConversationType, mTargetId, "RC:GIFMsg");
        }

    }

    /**
     * Same loop as the other overload, except that the extra is taken from MessageSender rather
     * than from the caller.
     */
    public void sendImagesMsg(List<String> strings) {
        for (String url : strings) {
            // The extra JSON is read from MessageSender at each send, so it reflects the
            // latest user and family details.
            MessageSender.getInstance().sendImages(mConversationType, mTargetId, Collections.singletonList(Uri.parse(url)), origin, fireStatus, 30L, MessageSender.getInstance().getExtraJson().toJSONString());
            //通知远端正在发图
            if (mConversationType.equals(Conversation.ConversationType.GROUP))
                RongIMClient.getInstance().sendTypingStatus(mConversationType, mTargetId, "RC:ImgMsg");
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        //软键盘弹出时不改变Activity大小
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The pan soft-input mode is set on the window before super.onCreate runs.
        super.onCreate(savedInstanceState);
        // GIF selections posted on the RxBus go straight to the fragment, so it must already exist
        // when an event arrives.
        observerRxBus(SelectGifEvent.class, selectGifEvent -> {
            mConversationFragment.sendEmoji(selectGifEvent);
        });
        // Registers this activity for sendGif callbacks; onDestroy removes it.
        EmojiSendRegistry.getInstance().addListener(this);
    }

    /**
     * Static accessor for the family id read from the launch intent.
     */
    public static String getFamilyId(GConversationActivity gConversationActivity) {
        return gConversationActivity.familyId;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //在开启家族id与当前家族不同时
        if (!TextUtils.equals(familyId, UserCache.getFamilyId())) {
            // Leaves the opened family as a visitor when it is not the family cached for the user,
            // a value loadUserInfo may have refreshed. The result of the request is ignored.
            BizLayer.getInstance().getUnionModule().touristQuitTheFamily(familyId, new AresSubscriber() {
                @Override
                public void onSuccess(Object o) {

                }
            });
        }
        // Both registry listeners are removed so the registries stop calling back into this
        // finished activity.
        EmojiSendRegistry.getInstance().removeListener(this);
        ChatRoomInputRegistry.getInstance().removeListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 点击返回键的时候，调用会话界面fragment的处理逻辑
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            // The fragment handles the back key first; the activity finishes only when the
            // fragment does not consume it. The method returns false for every key.
            if (mConversationFragment != null && !mConversationFragment.onBackPressed()) {
                finish();
            }
        }
        return false;
    }

    public void sendChat(String data, String responseJson) {

    }

    @Override
    public void sendGif(String data, boolean boo, boolean fireStatus, EmojiResponse emojiResponse) {
        // Stores the flags and wraps the single GIF URL in a list. The emoji response is
        // serialized to JSON and sent as the extra.
        this.origin = boo;
        this.fireStatus = fireStatus;
        List<String> strings = new ArrayList<>();
        strings.add(data);
        showImagesPowerDialog(strings, JSON.toJSONString(emojiResponse));
    }

    @Override
    public void sendInputView(ChatRoomChatInputView chatRoomChatInputView) {
        // Keeps the input view, gives it this activity and sizes its panel to the soft keyboard
        // height. A later VoiceShowRecordEvent opens the voice record panel and hides the
        // keyboard, but only when the view's menu listener reports red packets enabled.
        mChatView = chatRoomChatInputView;
        chatRoomChatInputView.setActivity(mActivity);
        mChatView.setPanelHeight(true, mChatView.getSoftKeyboardHeight());
        mChatView.setRyIm(true);

        observerRxBus(VoiceShowRecordEvent.class, voiceShowRecordEvent -> {
            if (mChatView.getMenuClickListener()!= null&&mChatView.getMenuClickListener().isRedPacketEnabled()){
                mChatView.showVoiceRecordPanel();
                mChatView.hideSoftInput();
            }
        } );
    }

    public void sendImage(String data, boolean boo, boolean fireStatus) {
        // Same as sendGif but with no caller extra, so the extra JSON comes from MessageSender.
        this.origin = boo;
        this.fireStatus = fireStatus;
        List<String> strings = new ArrayList<>();
        strings.add(data);
        showImagesPowerDialog(strings);
    }
}

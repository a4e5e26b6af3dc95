/*
 * Settings screen for chat messages: it clears the message list or the whole chat history after a
 * confirm dialog, and it picks when dynamic videos auto-play (all networks, Wi-Fi only, or off).
 * It also holds three switches. Auto-greet and love-bell are loaded from and written back to the
 * server's general settings. Auto-play-voice is kept only in the local CacheStore under a
 * per-account key. installViews wires the clicks, restores the cached choices and then starts the
 * server load that sets the two server-backed switches.
 */
package com.eltalin.mine.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.eltalin.base.IService.message.IMessageService;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.sysconfig.GeneralSetEntity;
import com.eltalin.base.rxbus.main.RongYunMessgaeChangeEvent;
import com.eltalin.base.widget.toggle.SwitchView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.mine.R;
import com.eltalin.network.response.HttpResponse;

import app.callback.RequestCallback;
import app.util.CacheStore;
import app.util4.DialogUtils;

public class MessageDeleteActivity extends BaseActivity {

    /**
     * Exactly one of these three icons is shown at a time, marking the current "dynamic_video"
     * choice.
     */
    public ImageView wifi4gIcon, wifiIcon, closeIcon;
    public SwitchView autoGreetSwitch;
    public SwitchView loveBellSwitch;
    public SwitchView autoPlayVoiceSwitch;

    /**
     * Used by clearAllMessages and clearMessageList, so it must be set before either dialog is
     * confirmed.
     */
    @Autowired
    IMessageService messageService;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MessageDeleteActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_delete;
    }

    @Override
    public void installViews() {
        mTitleBar.setTitle(R.string.setting_common);

        findViewById(R.id.clear_msg_list).setOnClickListener(this);
        findViewById(R.id.clear_chat_history).setOnClickListener(this);
        findViewById(R.id.tv_wifi_4g).setOnClickListener(this);
        findViewById(R.id.tv_wifi).setOnClickListener(this);
        findViewById(R.id.tv_close).setOnClickListener(this);

        findViewById(R.id.rl_clear_msg_list).setOnClickListener(this);
        findViewById(R.id.rl_chat_msg).setOnClickListener(this);

        wifi4gIcon = findViewById(R.id.iv_wifi_4g);
        wifiIcon = findViewById(R.id.iv_wifi);
        closeIcon = findViewById(R.id.iv_close);

        autoGreetSwitch = findViewById(R.id.switch_view);

        // The server-side state is filled in later by loadGeneralSettings, not here.
        autoGreetSwitch.setOnClickListener(v -> onAutoGreetSwitchClick(v));
        //自动播放语音
        boolean isAutoPlayVoice = CacheStore.getInstance().get(UserCache.getAccid() + "_auto_play_voice", false);

        autoPlayVoiceSwitch = findViewById(R.id.sv_auto_play_switch_view);
        autoPlayVoiceSwitch.setChecked(isAutoPlayVoice);
        autoPlayVoiceSwitch.setOnClickListener(v -> onAutoPlayVoiceClick(v));

        loveBellSwitch = findViewById(R.id.switch_love_jingle);
        // Same mapping as the auto-greet switch: it sends "0" when the switch reports checked and
        // "1" otherwise.
        loveBellSwitch.setOnClickListener(v -> modifyLoveBellSwitch(loveBellSwitch.isChecked() ? "0" : "1"));

        // A missing or unrecognised value matches no case, so all three icons keep the visibility
        // set by the layout.
        String wifiVisibility = CacheStore.getInstance().get("dynamic_video", "");
        switch (wifiVisibility) {
            case "all": {
                wifi4gIcon.setVisibility(View.VISIBLE);
                wifiIcon.setVisibility(View.GONE);
                closeIcon.setVisibility(View.GONE);
            }
            break;
            case "wifi": {
                wifi4gIcon.setVisibility(View.GONE);
                wifiIcon.setVisibility(View.VISIBLE);
                closeIcon.setVisibility(View.GONE);
            }
            break;
            case "close": {
                wifi4gIcon.setVisibility(View.GONE);
                wifiIcon.setVisibility(View.GONE);
                closeIcon.setVisibility(View.VISIBLE);
            }
            break;
        }
        // This runs last, after both server-backed switches have been looked up, because its
        // callback writes to them.
        loadGeneralSettings();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The label and its surrounding row both open the same dialog, so tapping anywhere on the
        // row works.
        if (id == R.id.clear_msg_list || id == R.id.rl_clear_msg_list) {
            showClearListDialog();

        } else if (id == R.id.clear_chat_history || id == R.id.rl_chat_msg) {
            showClearAllDialog();

        } else if (id == R.id.tv_wifi_4g) {
            wifi4gIcon.setVisibility(View.VISIBLE);
            wifiIcon.setVisibility(View.GONE);
            closeIcon.setVisibility(View.GONE);
            // The value stored here is the one installViews reads back the next time the screen
            // opens.
            CacheStore.getInstance().put("dynamic_video", "all");

        } else if (id == R.id.tv_wifi) {
            wifi4gIcon.setVisibility(View.GONE);
            wifiIcon.setVisibility(View.VISIBLE);
            closeIcon.setVisibility(View.GONE);
            CacheStore.getInstance().put("dynamic_video", "wifi");

        } else if (id == R.id.tv_close) {
            wifi4gIcon.setVisibility(View.GONE);
            wifiIcon.setVisibility(View.GONE);
            closeIcon.setVisibility(View.VISIBLE);
            CacheStore.getInstance().put("dynamic_video", "close");
        }
    }

    /**
     * For example, if the switch reports checked, it sends "0". That matches loadGeneralSettings,
     * where any value other than "1" shows as checked.
     */
    private void onAutoGreetSwitchClick(View v) {
        String para = "";
        if (autoGreetSwitch.isChecked()) {
            para = "0";
        } else {
            para = "1";
        }
        modifyAutoGreetSwitch(para);
    }

    private void onAutoPlayVoiceClick(View v) {
        boolean isOpen = autoPlayVoiceSwitch.isChecked();
        // The switch's current state is stored as-is. Nothing is sent to the server for this
        // setting.
        CacheStore.getInstance().put(UserCache.getAccid() + "_auto_play_voice", isOpen);
    }

    /**
     * 全部清除对话框
     */
    public void showClearAllDialog() {
        // The cancel callback is empty, so only a confirm leads on to clearAllMessages.
        DialogUtils.showConfirmDialog(mActivity, mActivity.getString(R.string.setting_clear_msg_all), mActivity.getString(R.string.cancel), mActivity.getString(R.string.sure),
                new DialogUtils.DialogCallback() {
                    @Override
                    public void onCancelClick() {

                    }

                    @Override
                    public void onSureClick() {
                        clearAllMessages();
                    }
                });
    }

    /**
     * 清空所有消息
     */
    public void clearAllMessages() {
        // The progress indicator is closed in both callbacks, so it never stays up after the
        // service answers.
        showMProgress();
        // On success it shows a toast and posts a RongYunMessgaeChangeEvent on RxBus so
        // subscribers can react. On error it only hides the progress.
        messageService.registerMessageListener(new RequestCallback() {
            @Override
            public void onError(int errorCode, String tip) {
                closeProgress();
            }

            @Override
            public void onSuccess() {
                closeProgress();
                ToastUtil.showMessage("清除成功");
                RxBus.getDefault().post(new RongYunMessgaeChangeEvent());
            }
        });
    }

    /**
     * 清除消息列表对话框
     */
    public void showClearListDialog() {
        DialogUtils.showConfirmDialog(mActivity, mActivity.getString(R.string.setting_clear_msg_list), mActivity.getString(R.string.cancel), mActivity.getString(R.string.sure),
                new DialogUtils.DialogCallback() {
                    @Override
                    public void onCancelClick() {

                    }

                    @Override
                    public void onSureClick() {
                        clearMessageList();
                    }
                });
    }

    /**
     * 清空消息列表
     */
    public void clearMessageList() {
        // Unlike clearAllMessages, this shows no progress, and its error callback does nothing.
        messageService.unregisterMessageListener(new RequestCallback() {
            @Override
            public void onError(int errorCode, String tip) {

            }

            @Override
            public void onSuccess() {
                ToastUtil.showMessage("清除成功");
            }
        });
    }

    //初始化设置页面信息
    public final void loadGeneralSettings() {
        // The loading view is swapped back to the normal view in both onSuccess and onError.
        showLoadingView();
        BizLayer.getInstance().getSystemModule().getGeneralSettings(new AresSubscriber<GeneralSetEntity>() {

            @Override
            public void onSuccess(GeneralSetEntity entity) {
                showNormalView();
                // A null entity leaves both switches as the layout set them.
                if (entity == null)
                    return;
                try {
                    // A server value of "1" shows the switch unchecked; anything else, including
                    // null, shows it checked.
                    autoGreetSwitch.setChecked(!"1".equals(entity.getAutoGreetSwitch()));
                    loveBellSwitch.setChecked(!"1".equals(entity.getLoveBellSwitch()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, String msg) {
                // A failed load also dismisses the loading view; both switches stay as they were.
                showNormalView();
            }
        });
    }

    //修改自动打招呼开关
    public final void modifyAutoGreetSwitch(String state) {
        // The subscriber ignores the response, so the switch keeps whatever state the click left
        // it in.
        BizLayer.getInstance().getSystemModule().modifyGeneralSettings("autoGreetSwitch", state, new AresSubscriber<HttpResponse>() {

            @Override
            public void onSuccess(HttpResponse httpResponse) {
            }
        });
    }

    public final void modifyLoveBellSwitch(String state) {
        BizLayer.getInstance().getSystemModule().modifyGeneralSettings("loveBellSwitch", state, new AresSubscriber<HttpResponse>() {

            @Override
            public void onSuccess(HttpResponse httpResponse) {
            }
        });
    }
}

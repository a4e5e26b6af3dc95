/*
 * Shows and edits chat-room options. Each onResume reloads the local all-gift flag, then requests
 * the room setting from the server. A non-null reply is kept in roomSetting, cached through
 * UserCache and bound to the switches and gift-effect labels, and only then are the switch
 * listeners attached. Most switch changes and gift-effect label taps are sent one field at a time
 * through postChatRoomSetting, which flips a switch back if the request fails. The all-gift, car
 * and saved-message-count options are kept only locally, in MessageSettings or the cached setting.
 */
package com.eltalin.room.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.config.AppGlobals;
import app.graphics.TextDirection;
import app.util.ClickUtils;
import app.util4.MessageSettings;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.call.ChatRoomSettingRequest;
import com.eltalin.base.network.entity.chatroom.GetRoomSettingResponse;
import com.eltalin.base.widget.toggle.SwitchView;
import com.eltalin.commonwidget.jellytogglebutton.JellyToggleButton;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.room.R;

import picker.OptionPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天室选项
 */
@SuppressLint("SetTextI18n")
public class ChatRoomSettingActivity extends BaseActivity {

    /**
     * Shows the chat-room message count limit: either the stored number or "无限制" when the stored
     * value is -1.
     */
    public TextView saveNumText;
    public SwitchView remindSwitch;
    public SwitchView priorityCallSwitch;
    public SwitchView broadcastSwitch;
    public SwitchView giftScreenSwitch;
    public SwitchView closeAllGiftSwitch;
    public SwitchView incognitoSwitch;
    public SwitchView carSwitch;
    public TextView showAllText;
    public TextView showAboveFiveHundredText;
    public TextView noShowText;

    /**
     * Last non-null server reply; it stays null until the first fetch succeeds, which onClick
     * checks for. The switch listeners read it without a null check because they are attached only
     * after it has been set.
     */
    public GetRoomSettingResponse roomSetting;

    public static void startActivity(FragmentActivity fragmentActivity) {
        Intent intent = new Intent(fragmentActivity, ChatRoomSettingActivity.class);
        fragmentActivity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chatroom_setting;
    }

    @Override
    public void installViews() {
        mTitleBar.setTitle(R.string.room_setting);

        showAllText = findViewById(R.id.tv_show_all);
        showAllText.setOnClickListener(this);
        showAboveFiveHundredText = findViewById(R.id.tv_show_above_five_hundred);
        showAboveFiveHundredText.setOnClickListener(this);
        noShowText = findViewById(R.id.tv_no_show);
        noShowText.setOnClickListener(this);

        remindSwitch = findViewById(R.id.background_reminder_switch_view);
        priorityCallSwitch = findViewById(R.id.priority_answering_voice_calls_switch_view);
        broadcastSwitch = findViewById(R.id.broadcast_announcement_switch_view);
        giftScreenSwitch = findViewById(R.id.gift_screen_switch_view);

        closeAllGiftSwitch = findViewById(R.id.gift_close_all_gift_floatWindow);
        incognitoSwitch = findViewById(R.id.incognito_access_switch_view);

        carSwitch = findViewById(R.id.car_switch_view);
        // 载入car相关的设置
        carSwitch.setChecked(UserCache.isCarShown());

        saveNumText = findViewById(R.id.tv_save_num);
        // A stored value of -1 means no limit and is shown as "无限制", the same text that the picker
        // in onClick turns back into -1.
        saveNumText.setText(MessageSettings.getChatRoomSaveMessageNumber() == -1 ? "无限制" : String.valueOf(MessageSettings.getChatRoomSaveMessageNumber()));
        saveNumText.setOnClickListener(this);
        findViewById(R.id.iv_save_num).setOnClickListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        fetchRoomSetting();
    }

    /**
     * Runs on every onResume, so the values refresh each time the screen returns to the front. The
     * all-gift switch is set before the request, so it shows its local state even if the request
     * fails.
     */
    public final void fetchRoomSetting() {

        // 全站礼物的状态取自本地保存
        closeAllGiftSwitch.setChecked(!MessageSettings.isMsgNotifyAllGift());
        // bindRoomSetting is called even with a null reply, where it does nothing; roomSetting
        // then keeps its previous value.
        BizLayer.getInstance().getChatRoomModule().getRoomSetting(new AresSubscriber<GetRoomSettingResponse>() {
            @Override
            public void onSuccess(GetRoomSettingResponse setting) {
                if (setting != null) {
                    roomSetting = setting;
                }
                bindRoomSetting(setting);
            }
        });
    }

    /**
     * Does nothing when setting is null, so in that case no listeners are attached and the
     * switches keep their layout defaults.
     */
    public final void bindRoomSetting(GetRoomSettingResponse setting) {
        if (setting != null) {
            showAboveFiveHundredText.setText(setting.getGiftEffectConfigNum() + "钻以上");
            // The server reply's showCar is replaced with the local car value before caching, so
            // the refresh does not overwrite the car choice saved by carSwitch.
            setting.setShowCar(UserCache.isCarShown());

            UserCache.saveRoomSetting(setting);

            int remind = setting.getRemind();
            // The server sends these options as ints; only 1 checks a switch, and any other value
            // leaves it unchecked.
            remindSwitch.setChecked(remind == 1);

            int iscall = setting.getIscall();
            priorityCallSwitch.setChecked(iscall == 1);

            int broadcastNotice = setting.getBroadcastNotice();
            broadcastSwitch.setChecked(broadcastNotice == 1);

            int cancelgiftnotice = setting.getCancelgiftnotice();
            giftScreenSwitch.setChecked(cancelgiftnotice == 1);

            int enterRoom = setting.getEnterRoom();
            incognitoSwitch.setChecked(enterRoom == 1);

            int isVip = setting.getIsVip();
            boolean isCanHideEnterRoom = setting.isCanHideEnterRoom();
            if (isVip >= 1) { //会员
                findViewById(R.id.tv_gift_screen_vip).setVisibility(View.GONE);
                findViewById(R.id.tv_show_effect_vip).setVisibility(View.VISIBLE);
                findViewById(R.id.tv_show_effect_vip1).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.tv_gift_screen_vip).setVisibility(View.GONE);
                findViewById(R.id.tv_show_effect_vip).setVisibility(View.VISIBLE);
                findViewById(R.id.tv_show_effect_vip1).setVisibility(View.VISIBLE);
            }

            if (isCanHideEnterRoom) { //贵族
                findViewById(R.id.tv_incognito_access_nobel).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.tv_incognito_access_nobel).setVisibility(View.VISIBLE);
            }
            // Non-members get all three labels grey. For members, giftEffectShow selects the
            // label: 0 highlights "all", -1 highlights "none", and a value equal to
            // giftEffectConfigNum (e.g. 500 with config 500) highlights the middle label. If the
            // config number were 0, both the first and the middle label would be highlighted.
            if (setting.getIsVip() == 0) {
                setGiftTextColors(false, false, false);
            } else {
                int giftEffectShow = setting.getGiftEffectShow();
                setGiftTextColors(giftEffectShow == 0, giftEffectShow == setting.getGiftEffectConfigNum(), giftEffectShow == -1);
            }

            // Listeners are attached only here, after roomSetting has been set, which the
            // incognito and car listeners depend on.
            setSwitchListeners();
        }
    }

    /**
     * Every listener ignores progress values strictly between 0 and 1 and acts only when the
     * toggle settles at 0 or 1. The posting listeners flip the switch themselves, then send 0 if
     * it reads checked after the flip and 1 otherwise. For example, a switch that read unchecked
     * becomes checked and sends 0.
     */
    public final void setSwitchListeners() {

        remindSwitch.setOnStateChangeListener(new JellyToggleButton.OnStateChangeListener() {
            @Override
            public void onStateChange(float process, TextDirection direction, JellyToggleButton view) {
                //非idel和check, 认为是在变化过程中
                if (process > 0 && process < 1) {
                    return;
                }
                remindSwitch.setChecked(!remindSwitch.isChecked());
                postChatRoomSetting(remindSwitch, "remind", remindSwitch.isChecked() ? 0 : 1);
            }
        });

        priorityCallSwitch.setOnStateChangeListener(new JellyToggleButton.OnStateChangeListener() {
            @Override
            public void onStateChange(float process, TextDirection direction, JellyToggleButton view) {
                //非idel和check, 认为是在变化过程中
                if (process > 0 && process < 1) {
                    return;
                }
                priorityCallSwitch.setChecked(!priorityCallSwitch.isChecked());
                postChatRoomSetting(priorityCallSwitch, "iscall", priorityCallSwitch.isChecked() ? 0 : 1);
            }
        });
        broadcastSwitch.setOnStateChangeListener(new JellyToggleButton.OnStateChangeListener() {

            @Override
            public void onStateChange(float process, TextDirection direction, JellyToggleButton view) {
                //非idel和check, 认为是在变化过程中
                if (process > 0 && process < 1) {
                    return;
                }
                broadcastSwitch.setChecked(!broadcastSwitch.isChecked());
                postChatRoomSetting(broadcastSwitch, "broadcastNotice", broadcastSwitch.isChecked() ? 0 : 1);
            }
        });
        giftScreenSwitch.setOnStateChangeListener(new JellyToggleButton.OnStateChangeListener() {

            @Override
            public void onStateChange(float process, TextDirection direction, JellyToggleButton view) {
                //非idel和check, 认为是在变化过程中
                if (process > 0 && process < 1) {
                    return;
                }
                giftScreenSwitch.setChecked(!giftScreenSwitch.isChecked());
                postChatRoomSetting(giftScreenSwitch, "cancelgiftnotice", giftScreenSwitch.isChecked() ? 0 : 1);
            }
        });
        closeAllGiftSwitch.setOnStateChangeListener(new JellyToggleButton.OnStateChangeListener() {

            @Override
            public void onStateChange(float process, TextDirection direction, JellyToggleButton view) {
                //非idel和check, 认为是在变化过程中
                if (process > 0 && process < 1) {
                    return;
                }
                // Kept only in MessageSettings, with no server request. The new checked state is
                // stored as is, while fetchRoomSetting shows the switch as the inverse of the
                // stored flag.
                boolean result = !closeAllGiftSwitch.isChecked();
                closeAllGiftSwitch.setChecked(result);
                MessageSettings.setMsgNotifyAllGift(result);
            }
        });
        incognitoSwitch.setOnStateChangeListener(new JellyToggleButton.OnStateChangeListener() {

            @Override
            public void onStateChange(float process, TextDirection direction, JellyToggleButton view) {
                //非idel和check, 认为是在变化过程中
                if (process > 0 && process < 1) {
                    return;
                }
                // Users who cannot hide their room entry get a toast, and after 1000 ms toggleBack
                // flips the switch once; no request is sent.
                if (!roomSetting.isCanHideEnterRoom()) {
                    ToastUtil.showMessage("您不是贵族");
                    //延迟恢复
                    mHandler.postDelayed(() -> toggleBack(), 1000);
                    return;
                }
                incognitoSwitch.setChecked(!incognitoSwitch.isChecked());
                postChatRoomSetting(incognitoSwitch, "enterRoom", incognitoSwitch.isChecked() ? 0 : 1);
            }

            private void toggleBack() {
                incognitoSwitch.setChecked(!incognitoSwitch.isChecked());
            }
        });

        carSwitch.setOnStateChangeListener(new JellyToggleButton.OnStateChangeListener() {

            @Override
            public void onStateChange(float process, TextDirection direction, JellyToggleButton view) {
                //非idel和check, 认为是在变化过程中
                if (process > 0 && process < 1) {
                    return;
                }
                // For non-members the switch is flipped back after 200 ms through a runnable
                // posted on the view itself, and nothing is saved.
                if (roomSetting.getIsVip() == 0) {
                    ToastUtil.showMessage("您不是会员");
                    carSwitch.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            carSwitch.setChecked(!carSwitch.isChecked());
                        }
                    }, 200);
                    return;
                }

                // 会员专属, 此选项不处理参数, 直接保存到本地的缓存
                GetRoomSettingResponse setting = UserCache.getRoomSetting();
                // If UserCache holds no setting, the car choice is not stored anywhere.
                if (setting != null) {
                    setting.setShowCar(carSwitch.isChecked());
                    UserCache.saveRoomSetting(setting);
                }
            }
        });

    }


    /**
     * Sends a single name/value pair and shows a toast on success. On error, the given switch is
     * inverted after 300 ms to undo the listener's flip. Gift-effect taps pass null because they
     * have no switch to revert, so their label highlight stays as set.
     */
    public final void postChatRoomSetting(final SwitchView switchView, String configName, int configValue) {
        ChatRoomSettingRequest req = new ChatRoomSettingRequest();
        req.setConfigValue(configValue);
        req.setConfigName(configName);

        BizLayer.getInstance().getChatRoomModule().postSetChatRoom(req, new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object object) {
                ToastUtil.showMessage("设置成功");
            }

            @Override
            public boolean onErrorToast() {
                return true;
            }

            @Override
            public void onError(int errCode, String errDesc) {
                super.onError(errCode, errDesc);
                if (switchView != null) {
                    mHandler.postDelayed(() -> SwitchReset(switchView), 300);
                }
            }


            // Inverts whatever state the switch shows now; this undoes exactly one earlier flip.
            public void SwitchReset(SwitchView switchView) {
                boolean checked = switchView.isChecked();
                switchView.setChecked(!checked);
            }
        });
    }

    /**
     * Exactly the labels passed as true get the dark colour and the rest get grey; all false greys
     * all three.
     */
    public final void setGiftTextColors(boolean isAllShow, boolean isHigh, boolean isNo) {
        showAllText.setTextColor(AppGlobals.context.getResources().getColor(isAllShow ? R.color.color_262628 : R.color.color_AFB2BF));
        showAboveFiveHundredText.setTextColor(AppGlobals.context.getResources().getColor(isHigh ? R.color.color_262628 : R.color.color_AFB2BF));
        noShowText.setTextColor(AppGlobals.context.getResources().getColor(isNo ? R.color.color_262628 : R.color.color_AFB2BF));
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        // Double taps are dropped first; then every option is ignored until the first setting
        // fetch has filled roomSetting.
        if (ClickUtils.isDoubleClick()) return;
        if (roomSetting == null) return;
        if (id == R.id.tv_show_all) {
            if (roomSetting.getIsVip() == 0) {
                ToastUtil.showMessage("您不是会员");
                return;
            }
            setGiftTextColors(true, false, false);
            postChatRoomSetting(null, "giftEffectShow", 0);
        } else if (id == R.id.tv_show_above_five_hundred) {
            if (roomSetting.getIsVip() == 0) {
                ToastUtil.showMessage("您不是会员");
                return;
            }
            setGiftTextColors(false, true, false);
            // The value sent is the server's configured threshold, e.g. 500 when the label reads
            // "500钻以上".
            postChatRoomSetting(null, "giftEffectShow", roomSetting.getGiftEffectConfigNum());
        } else if (id == R.id.tv_no_show) {
            if (roomSetting.getIsVip() == 0) {
                ToastUtil.showMessage("您不是会员");
                return;
            }
            setGiftTextColors(false, false, true);
            postChatRoomSetting(null, "giftEffectShow", -1);
        } else if (id == R.id.tv_save_num || id == R.id.iv_save_num) {
            List<String> listData = new ArrayList<>();
            listData.add("100");
            listData.add("200");
            listData.add("300");
            listData.add("无限制");

            OptionPicker picker = OptionPicker.with(mActivity).setData(listData);
            // Starts the picker at the value now shown, either a number or "无限制".
            picker.setDefaultValue(saveNumText.getText().toString());
            picker.show();
            picker.setOnPickListener((object, position) -> {
                saveNumText.setText(object);
                // Picking "200" stores 200. "无限制" fails to parse, so num stays -1, which
                // installViews shows as no limit.
                int num = -1;
                try {
                    num = Integer.parseInt(object);
                } catch (NumberFormatException ignore) {
                }
                MessageSettings.setChatRoomSaveMessageNumber(num);
            });
        }
    }
}

/*
 * Shows and changes a chat room's visibility, which can be hidden (0), public (1) or
 * password-protected (2). Every onResume fetches the room setting into roomSetting, then repaints
 * the three option rows and the VIP and password widgets from it. A tap on a row sends the chosen
 * mode through setRoomPassword. On success the rows are repainted at once for that mode, and the
 * setting is fetched again so the screen ends up showing what the server holds. Password mode
 * needs the fetched setting to report VIP; when no password is stored yet, a dialog asks for one
 * first.
 */
package com.eltalin.room.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.MyRoomSettingResponse;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.room.R;

import app.room.dialog.RoomPasswordDialog;

import app.analytics.AnalyticsTracker;

import app.util4.RechargeNavigator;

/**
 * 房间锁
 */

@Route(path = "/activity/ChatRoomLockActivity")
public class ChatRoomLockActivity extends BaseActivity {
    /**
     * Rows for the three modes; updateModeUi gives the active row the F5F5F7 background and the
     * other two white.
     */
    public LinearLayout publicLayout, hideLayout, passwdLayout;
    public ImageView publicStatus, hideStatus, passwdStatus;
    public TextView passwdLabel, passwdText, openVipView;

    /**
     * These fields carry the ARouter Autowired annotation; roomId goes with every fetch and
     * update, and roomId and roomName tag the analytics events.
     */
    @Autowired
    String roomId;
    @Autowired
    String roomName;
    @Autowired
    String nobleUrl;

    /**
     * Last setting received from the server. It stays null until a fetch succeeds with a body, and
     * onPasswdModeClick does nothing while it is null.
     */
    public MyRoomSettingResponse roomSetting;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_room_lock;
    }

    @Override
    public void installViews() {
        mTitleBar.setTitle(R.string.chat_room_setting);

        publicLayout = findViewById(R.id.ll_public);
        hideLayout = findViewById(R.id.ll_hide);
        passwdLayout = findViewById(R.id.ll_passwd);
        publicStatus = findViewById(R.id.iv_public_status);
        hideStatus = findViewById(R.id.iv_hide_status);
        passwdStatus = findViewById(R.id.iv_passwd_status);
        passwdLabel = findViewById(R.id.tv_set_passwd_label);
        passwdText = findViewById(R.id.tv_set_passwd);
        openVipView = findViewById(R.id.tv_open_vip);

        publicLayout.setOnClickListener(this);
        hideLayout.setOnClickListener(this);
        passwdLayout.setOnClickListener(this);
        passwdText.setOnClickListener(this);
        openVipView.setOnClickListener(this);
    }

    @Override
    public void onClick(int viewId) {
        super.onClick(viewId);
        if (viewId == R.id.ll_public) {
            // Public and hidden send an empty password. The mode numbers match the branches in
            // updateModeUi.
            setRoomPassword("", 1);
        } else if (viewId == R.id.ll_hide) {
            setRoomPassword("", 0);
        } else if (viewId == R.id.ll_passwd) {
            // The password row and the password text log the same event name.
            AnalyticsTracker.getInstance().trackRoomEvent(roomId, roomName, "设置密码");

            onPasswdModeClick();
        } else if (viewId == R.id.tv_set_passwd) {
            AnalyticsTracker.getInstance().trackRoomEvent(roomId, roomName, "设置密码");

            showPasswordDialog();
        } else if (viewId == R.id.tv_open_vip) {
            openVipPage();
        }
    }

    public final void openVipPage() {
        RechargeNavigator.showMemberPageOnLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadRoomSetting();
    }

    /**
     * Runs on every onResume and after every successful change, so the views always end on the
     * server's answer. A null response sets roomSetting to null and leaves the views as they were.
     */
    public final void loadRoomSetting() {
        BizLayer.getInstance().getChatRoomModule().getMyRoomSetting(roomId, new AresSubscriber<MyRoomSettingResponse>() {
            @Override
            public void onSuccess(MyRoomSettingResponse response) {
                roomSetting = response;
                if (roomSetting == null) {
                    return;
                }
                updateViewState();
            }
        });
    }

    /**
     * For a VIP room with an empty stored password, this opens the dialog. With a stored password
     * it resends that password with mode 2, so the room switches without a prompt; for example, a
     * stored "1234" leads to setRoomPassword("1234", 2). A non-VIP room only gets a toast.
     */
    public final void onPasswdModeClick() {
        if (roomSetting == null) {
            return;
        }
        if (roomSetting.getIsVip() > 0) {
            if (roomSetting.getRoomPwd().length() == 0) {
                showPasswordDialog();
            } else {
                setRoomPassword(roomSetting.getRoomPwd(), 2);
            }
        } else {
            ToastUtil.showMessage("请开通VIP");
        }
    }

    /**
     * The password from the dialog is submitted as mode 2. This path does not consult roomSetting.
     */
    public final void showPasswordDialog() {
        RoomPasswordDialog dialog = BaseDialogFragment.showDialog(mActivity, RoomPasswordDialog.class);
        dialog.setPasswordListener(new RoomPasswordDialog.PasswordListener() {
            @Override
            public void onPasswordEntered(String password) {
                setRoomPassword(password, 2);
            }
        });
    }

    /**
     * The progress shown here is closed in onFinallyEnd, whatever the outcome. On success the rows
     * change first for the requested mode, and then loadRoomSetting brings in the stored password
     * and status.
     */
    public void setRoomPassword(String password, int mode) {
        showMProgress();
        BizLayer.getInstance().getChatRoomModule().setRoomSetting(roomId, password, mode, new AresSubscriber<Object>() {
            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                closeProgress();
            }

            @Override
            public void onSuccess(Object o) {
                updateModeUi(mode);
                loadRoomSetting();
            }
        });
    }

    /**
     * Highlights the row for the mode and shows only that row's status icon. A value other than 0,
     * 1 or 2 leaves every view unchanged.
     */
    public final void updateModeUi(int mode) {
        if (mode == 0) {
            // 隐藏
            publicLayout.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white));
            hideLayout.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_F5F5F7));
            passwdLayout.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white));
            publicStatus.setVisibility(View.GONE);
            hideStatus.setVisibility(View.VISIBLE);
            passwdStatus.setVisibility(View.GONE);
        } else if (mode == 1) {
            // 公开
            publicLayout.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_F5F5F7));
            hideLayout.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white));
            passwdLayout.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white));
            publicStatus.setVisibility(View.VISIBLE);
            hideStatus.setVisibility(View.GONE);
            passwdStatus.setVisibility(View.GONE);
        } else if (mode == 2) {
            // 密码
            publicLayout.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white));
            hideLayout.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white));
            passwdLayout.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_F5F5F7));
            publicStatus.setVisibility(View.GONE);
            hideStatus.setVisibility(View.GONE);
            passwdStatus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs a non-null roomSetting, which loadRoomSetting checks before calling. For VIP it hides
     * the open-VIP link and the label and shows the stored password. For non-VIP it shows the
     * label and the link but leaves passwdText's visibility as it was. The server status then
     * picks the highlighted row.
     */
    public final void updateViewState() {
        if (roomSetting.getIsVip() > 0) {
            openVipView.setVisibility(View.GONE);
            passwdLabel.setVisibility(View.GONE);
            passwdText.setText(roomSetting.getRoomPwd());
            passwdText.setVisibility(View.VISIBLE);
        } else {
            passwdLabel.setVisibility(View.VISIBLE);
            openVipView.setVisibility(View.VISIBLE);
        }
        updateModeUi(roomSetting.getStatus());
    }
}

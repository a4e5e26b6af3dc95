/*
 * Builds the privacy settings screen as a list of switch rows and section headers from notice info
 * fetched from the server, then routes each switch change to its handler. installViews sets up the
 * list before starting the fetch and subscribing to bus events, so the adapter exists before any
 * result or event touches it. Most switches are sent to the server with the new value shown at
 * once and are rolled back if the call fails. The numeric password row opens a verification flow,
 * the biometric rows run a check first, and the screen mask row is only cached locally.
 */
package com.eltalin.mine.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.mine.setting.NoticePrivateInfo;
import com.eltalin.base.network.entity.mine.setting.NotifyMsgEntry;
import com.eltalin.base.rxbus.user.BlueIdEvent;
import com.eltalin.base.rxbus.user.LaunchPwdEvent;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.mine.R;
import com.eltalin.network.response.HttpResponse;

import app.decor.LinearDividerDecoration;
import app.dialog5.CommonConfirmDialog;
import app.dialog5.FingerprintDialog;
import app.mine.adapter2.NotifyMsgAdapter;
import app.route.LoginRouter;
import app.route.MainRouter;
import app.route.UserNavigator;
import app.util.CacheStore;
import app.util.DisplayUtils;
import app.util4.FingerprintAuthHelper;
import app.util4.FingerprintAuthManager;
import app.util4.MessageSettings;

import callback.Callback2;

import java.util.ArrayList;
import java.util.List;

public class PrivacyActivity extends BaseActivity {

    /**
     * Rows built by loadNoticeInfo in display order; the toggle handler and refreshItem index into
     * it with adapter positions, so it must stay in the same order the adapter shows.
     */
    public final List<NotifyMsgEntry> notifyItems = new ArrayList<>();
    public RecyclerView recyclerView;
    public NotifyMsgAdapter adapter;
    /**
     * Uid passed to the blue ID search; set from the notice info or a BlueIdEvent, and falls back
     * to the user's own account id when the server reports uid 0.
     */
    public String blueBarUid;
    /**
     * Non-empty text from the server locks the blue ID row: tapping it toasts this text and offers
     * the upgrade dialog instead of opening the search.
     */
    public String blueBarAuthority;

    /**
     * Only used below Android P, where the check has no system prompt; kept so the callbacks can
     * shake or dismiss it and so a second toggle does not stack another dialog.
     */
    public FingerprintDialog fingerprintDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy;
    }

    /**
     * Starts this screen from any activity with no extras.
     */
    public static void launch(Activity activity) {
        Intent i = new Intent(activity, PrivacyActivity.class);
        activity.startActivity(i);
    }

    @Override
    public void installViews() {
        mTitleBar.setTitle(R.string.setting_privacy);
        setupList();
        loadNoticeInfo();
        // Every row with type modifyBlueId gets the new name and uid as its text; the redraw is
        // posted 300 ms later on the list rather than done inside the event callback.
        observerRxBus(BlueIdEvent.class, e -> {
            for (int i = 0; i < notifyItems.size(); i++) {
                NotifyMsgEntry item = notifyItems.get(i);
                if (item.getType() != null && item.getType().equals("modifyBlueId")) {
                    blueBarUid = e.getUid();
                    item.setContent(e.getName() + " " + e.getUid());
                    int position = i;
                    recyclerView.postDelayed(() -> refreshItem(position), 300);
                }
            }
        });
        observerRxBus(LaunchPwdEvent.class, e -> {
            // The empty check skips the update before the notice info has filled the list. The
            // pwdNum row is found by its type, since its index depends on the rows before it.
            if (e.type == 0 && adapter != null && !adapter.getData().isEmpty()) {
                for (int i = 0; i < adapter.getData().size(); i++) {
                    if ("pwdNum".equals(adapter.getItem(i).getType())) {
                        // Re-reads the stored switch rather than taking a value from the event, so
                        // the row matches whatever the verification flow saved.
                        adapter.getItem(i).setOpen(MessageSettings.isSecondaryPushSwitch());
                        adapter.notifyItemChanged(i);
                    }
                }
            }

        });
    }

    /**
     * Rebuilds notifyItems from scratch on each success, so a repeated load replaces rows instead
     * of appending; on failure nothing is touched and the list keeps its previous rows.
     * Single-string entries are section headers, while typed entries are switch rows whose type
     * string is also the key sent to setNotice.
     */
    public void loadNoticeInfo() {
        BizLayer.getInstance().getMineModule().getNoticeInfo(new AresSubscriber<NoticePrivateInfo>() {
            @Override
            public void onSuccess(NoticePrivateInfo info) {
                blueBarAuthority = info.getBlueBarAuthority();
                notifyItems.clear();
                // An enterApp of -1 hides the whole app lock and VIP block and, further down, the
                // enterApp row; any other value shows them.
                if (info.getEnterApp() != -1) {
                    notifyItems.add(new NotifyMsgEntry("应用锁"));
                    // The biometric row appears only when login info is present, and its type,
                    // pwdFinger or pwdFingerFace, depends on gender being 1 or not; both read the
                    // same stored switch.
                    if (UserCache.getLoginInfo() != null && UserCache.getLoginInfo().getUserInfo() != null) {
                        if (UserCache.getLoginInfo().getUserInfo().getGender() == 1) {
                            notifyItems.add(new NotifyMsgEntry("pwdFinger", "指纹解锁", MessageSettings.isPushSwitch()));
                        } else {
                            notifyItems.add(new NotifyMsgEntry("pwdFingerFace", "面容ID/指纹ID", MessageSettings.isPushSwitch()));
                        }
                    }
                    notifyItems.add(new NotifyMsgEntry("pwdNum", "数字密码", MessageSettings.isSecondaryPushSwitch()));


                    notifyItems.add(new NotifyMsgEntry("VIP特权"));
                    notifyItems.add(new NotifyMsgEntry("vipvisit", mActivity.getString(R.string.setting_privacy_personal), info.getVipvisit() == 1));

                    String registerDaysText;

                    // A registerTime of 30 yields a suffix of "(" plus the str_day text formatted
                    // with "30" plus ")"; zero or a negative value yields no suffix.
                    if (UserCache.getPersonalDetail().getBasic().getRegisterTime() > 0) {
                        registerDaysText = "(" + getString(R.string.str_day, String.valueOf(UserCache.getPersonalDetail().getBasic().getRegisterTime())) + ")";
                    } else {
                        registerDaysText = "";
                    }
                    notifyItems.add(new NotifyMsgEntry("ul", "隐藏U龄" + registerDaysText, info.getUl() == 1));

                    notifyItems.add(new NotifyMsgEntry("isHideBangdan", mActivity.getString(R.string.setting_privacy_top), info.getIsHideBangdan() == 1));
                    //礼物墙
                    notifyItems.add(new NotifyMsgEntry("giftWall", "隐藏礼物墙", info.getGiftWall() == 1));
                    notifyItems.add(new NotifyMsgEntry("confessionWallStatus", mActivity.getString(R.string.setting_privacy_confession_wall_status), info.getConfessionWallStatus() == 1));
                    notifyItems.add(new NotifyMsgEntry("listStealth", "是否不显示在在线列表", info.getListStealth() == 1));


                }

                // An enterRoom of -1 hides the noble section; otherwise 1 shows the switch on and
                // any other value off.
                if (info.getEnterRoom() != -1) {
                    notifyItems.add(new NotifyMsgEntry("贵族特权"));
                    notifyItems.add(new NotifyMsgEntry("enterRoom", mActivity.getString(R.string.setting_privacy_room), info.getEnterRoom() == 1));
                }

                if (info.getEnterApp() != -1) {
                    notifyItems.add(new NotifyMsgEntry("enterApp", mActivity.getString(R.string.setting_privacy_all_pin), info.getEnterApp() == 1));
                }
                notifyItems.add(new NotifyMsgEntry("hideOnlineTime", "上线时间隐藏", info.getHideOnlineTime() == 1));

                String blueBarData = "";
                // A blueBarUid of 0 means no custom blue ID: the row shows empty text and the
                // search opens with the user's own account id. For nickname "A" and uid 123 the
                // row reads "A 123" and blueBarUid becomes "123".
                if (info.getBlueBarUid() == 0) {
                    blueBarUid = UserCache.getAccid();
                } else {
                    blueBarData = info.getBlueBarNickName() + " " + info.getBlueBarUid();
                    blueBarUid = info.getBlueBarUid() + "";
                }
                // The blue ID text goes in as the third argument; a later BlueIdEvent rewrites it.
                notifyItems.add(new NotifyMsgEntry("modifyBlueId", getResources().getString(R.string.setting_modify_blue_id), blueBarData));
                notifyItems.add(new NotifyMsgEntry("其他设置"));

                if (UserCache.getLoginInfo() != null && UserCache.getLoginInfo().getUserInfo() != null) {
                    if (UserCache.getLoginInfo().getUserInfo().getGender() == 1) {
                        notifyItems.add(new NotifyMsgEntry("follow", mActivity.getString(R.string.setting_privacy_guanzhu), info.getFollow() == 1));
                        notifyItems.add(new NotifyMsgEntry("fans", mActivity.getString(R.string.setting_privacy_fans), info.getFans() == 1));
                        notifyItems.add(new NotifyMsgEntry("tuhaos", "暂停财富值", info.getTuhaos() == 1));
                        notifyItems.add(new NotifyMsgEntry("tuhao", mActivity.getString(R.string.setting_privacy_th), info.getTuhao() == 1));
                        notifyItems.add(new NotifyMsgEntry("charm", "隐藏魅力值", info.getCharm() == 1));
                    } else {
                        notifyItems.add(new NotifyMsgEntry("chats", mActivity.getString(R.string.setting_privacy_voice), info.getChats() == 1));
                    }
                }
                notifyItems.add(new NotifyMsgEntry("lonlat", mActivity.getString(R.string.setting_privacy_city), info.getLonlat() == 1));

                // Read from local cache with true as default, so before any toggle the mask switch
                // shows as on.
                boolean isStartPrivacyProtection = CacheStore.getInstance().get("isStartPrivacyProtection", true);
                notifyItems.add(new NotifyMsgEntry("isStartPrivacyProtection", "应用遮罩", "开启时，应用在系统最近应用页面不显示应用内容。应用不可截屏和录屏", isStartPrivacyProtection));
                // Hands the full list to the adapter in one call once every row is built.
                adapter.setList(notifyItems);
            }
        });
    }

    public final void setupList() {
        recyclerView = findViewById(R.id.privacy_rv);
        recyclerView.addItemDecoration(new LinearDividerDecoration.Builder()
                .setBottomSize(1)
                .setEndColor(ContextCompat.getColor(this, R.color.color_F5F5F7))
                .setStartColor(Color.WHITE)
                .setBottomLeftInset(DisplayUtils.dipToPx(15.0F))
                .setBottomRightInset(DisplayUtils.dipToPx(15.0F))
                .build()
        );
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty list, and notifyItems is still empty when added here;
        // rows appear only when loadNoticeInfo calls setList.
        adapter = new NotifyMsgAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        adapter.addData(notifyItems);
        adapter.setListener(new Callback2() {
            @Override
            public void onFlagChanged(int position, boolean isOpenFlag) {
                // Guards against a negative position before getItem is called.
                if (position < 0) return;

                NotifyMsgEntry entry = adapter.getItem(position);

                switch (entry.getType()) {
                    case "pwdNum":
                        // Opens the verification flow with a second argument chosen by the row's
                        // current state; the row itself is updated later by the LaunchPwdEvent
                        // handler.
                        if (entry.isOpen()) {
                            LoginRouter.openLaunchVerify(0, 2);
                        } else {
                            LoginRouter.openLaunchVerify(0, 0);
                         }

                        break;
                    case "isStartPrivacyProtection":
                        // Stored locally only, with no server call; a toast is shown instead of
                        // applying it now.
                        CacheStore.getInstance().put("isStartPrivacyProtection", isOpenFlag);
                        ToastUtil.showMessage("重启应用后生效");

                        break;
                    case "pwdFingerFace":
                    case "pwdFinger":
                        // The new state is saved only after a successful check, inside
                        // toggleBiometric.
                        toggleBiometric(isOpenFlag,entry);

                        break;
                    default:
                        // Bounds check, since the position comes from the adapter but the item is
                        // read from notifyItems.
                        if (position < notifyItems.size()) {
                            NotifyMsgEntry item = notifyItems.get(position);
                            BizLayer.getInstance().getMineModule().setNotice(item.getType(), isOpenFlag ? 1 : 0, new AresSubscriber<HttpResponse>() {
                                @Override
                                public void onError(int code, String msg) {
                                    super.onError(code, msg);
                                    // The switch already shows the new value, so a failed request
                                    // flips the entry back and redraws it 300 ms later.
                                    item.setOpen(!isOpenFlag);
                                    recyclerView.postDelayed(() -> refreshItem(position), 300);
                                    // Only these four codes open the upgrade dialog; any other
                                    // error just rolls back. For code 914 the else branch first
                                    // sets the generic member text, then the 914 block overwrites
                                    // both title and content.
                                    if (code == 980 || code == 909 || code == 914 || code == 977) {
                                        String content,title;
                                        if (code == 980) {
                                            content = "开通黑金会员";
                                            title="黑金会员";
                                        } else {
                                            content = "开通会员";
                                            title="会员";
                                        }
                                        if (code == 914) {
                                            title="帝王/女皇以上等级的贵族";
                                            content = "贵族页面查看更多贵族特权";
                                        }
                                        if (code == 977) {
                                            title="国王以上等级的贵族";
                                            content = "贵族页面查看更多贵族特权";
                                        }
                                        Bundle bundle = new Bundle();
                                        bundle.putString("intent_cancel", "取消");
                                        bundle.putString("intent_submit", "去开通");
                                        bundle.putString("intent_title", "温馨提示");
                                        bundle.putString("intent_content", "该功能为"+title+"特权，可前往"+content);
                                        CommonConfirmDialog dialog = BaseDialogFragment.showDialog(mActivity, CommonConfirmDialog.class);
                                        dialog.setArguments(bundle);
                                        dialog.setListener(new CommonConfirmDialog.ChoiceListener() {
                                            @Override
                                            public void selectCancel() {
                                            }

                                            @Override
                                            public void selectSubmit() {
                                                // Codes 980 and 909 open the svip page through
                                                // openTransWeb; 914 and 977 open the medal page.
                                                if (code == 980 || code == 909) {
                                                    MainRouter.openTransWeb(PrivacyActivity.this.getString(R.string.main_svip_url),null);
                                                } else {
                                                    MainRouter.openWeb(getString(R.string.medal_url));
                                                }
                                                dialog.dismiss();
                                            }
                                        });

                                    }
                                }

                                @Override
                                public void onSuccess(HttpResponse data) {
                                    // Keeps the item's flag in step with the value the server
                                    // accepted.
                                    item.setOpen(isOpenFlag);
                                }
                            });

                        }
                        break;
                }
            }
        });
        adapter.addChildClickViewIds(R.id.item_setting);
        // Taps on the registered item_setting child choose between the blue ID search and the
        // upgrade dialog by blueBarAuthority alone.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (R.id.item_setting == view.getId()) {
                if (TextUtils.isEmpty(blueBarAuthority)) {
                    UserNavigator.openBlueIdSearch(blueBarUid);
                } else {
                    ToastUtil.showMessage(blueBarAuthority);
                    Bundle bundle = new Bundle();
                    bundle.putString("intent_cancel", "取消");
                    bundle.putString("intent_submit", "去开通");
                    bundle.putString("intent_title", "温馨提示");
                    bundle.putString("intent_content", "该功能为神王贵族特权，可前往贵族页面查看更多贵族特权");
                    CommonConfirmDialog dialog = BaseDialogFragment.showDialog(mActivity, CommonConfirmDialog.class);
                    dialog.setArguments(bundle);
                    // In this dialog, submit opens the medal page and cancel does nothing.
                    dialog.setListener(new VipDialogListener(PrivacyActivity.this));
                }
            }
        });
    }
/**
 * Runs a biometric check before saving the biometric unlock switch, using BiometricPrompt from
 * Android P and FingerprintManager with an in-app dialog below it. On both paths, an authenticate
 * call that returns false or an error callback flips the row back and redraws it 300 ms later;
 * only success writes the new value to MessageSettings.
 */
public final void toggleBiometric(boolean isOpenFlag,NotifyMsgEntry entry){
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        // The returned flag tells whether the check started; a false value is handled right after
        // the call by rolling the row back.
        boolean starAuth = FingerprintAuthManager.getInstance().authenticate(mActivity,
                new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                        super.onAuthenticationError(errorCode, errString);
                        entry.setOpen(!isOpenFlag);
                        recyclerView.postDelayed(() -> {
                            refreshEntry(entry);
                        }, 300);
                    }

                    @Override
                    public void onAuthenticationSucceeded(
                            @NonNull BiometricPrompt.AuthenticationResult result) {
                        super.onAuthenticationSucceeded(result);
                        // Saves the chosen state; the row already shows it, so no redraw is
                        // needed.
                        MessageSettings.setPushSwitch(isOpenFlag);
                    }

                    // A single failed match leaves the row as it is; only onAuthenticationError
                    // rolls back.
                    @Override
                    public void onAuthenticationFailed() {
                        super.onAuthenticationFailed();
                    }
                });

        if (!starAuth) {
            entry.setOpen(!isOpenFlag);
            recyclerView.postDelayed(() -> {
                refreshEntry(entry);
            }, 300);
        }
    } else {
        boolean starAuth = FingerprintAuthHelper.getInstance().authenticate(new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                if (fingerprintDialog != null) {
                    fingerprintDialog.showErrorShake();
                }
                entry.setOpen(!isOpenFlag);
                recyclerView.postDelayed(() -> {
                    refreshEntry(entry);
                }, 300);
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                // Closes the in-app dialog before the toast and saving the state.
                if (fingerprintDialog != null) {
                    fingerprintDialog.dismissAllowingStateLoss();
                }
                ToastUtil.showMessage("验证成功");
                MessageSettings.setPushSwitch(isOpenFlag);
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                if (fingerprintDialog != null) {
                    fingerprintDialog.showErrorShake();
                }
            }

            @Override
            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                super.onAuthenticationHelp(helpMsgId, helpString);
            }
        });

        // The dialog opens only when authentication actually started and none is already on
        // screen, so repeated toggles reuse the one shown.
        if(starAuth && (fingerprintDialog == null || !fingerprintDialog.isShowing())){
            fingerprintDialog = BaseDialogFragment.showDialog(mActivity, FingerprintDialog.class);
        }

        if (!starAuth) {
            entry.setOpen(!isOpenFlag);
            recyclerView.postDelayed(() -> {
                refreshFingerprintEntry(entry);
            }, 300);
        }
    }
}


    /**
     * Finds the position from the entry itself, so the auth callbacks need no stored index.
     */
    private void refreshEntry(NotifyMsgEntry entry) {
        adapter.setData(adapter.getItemPosition(entry), entry);
    }

    /**
     * Redraws the row at the given index with the entry from notifyItems, which must cover that
     * position.
     */
    private void refreshItem(int position) {
        adapter.setData(position, notifyItems.get(position));
    }

    private void refreshFingerprintEntry(NotifyMsgEntry entry) {
        adapter.setData(adapter.getItemPosition(entry), entry);
    }
}

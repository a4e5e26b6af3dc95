/*
 * Runs the account security screen: a masked phone number, the WeChat binding state and a
 * server-loaded list of linked accounts. Binding starts a WeChat SDK auth request. The auth code
 * returns as a WxLoginEvent on RxBus, WxLoginCallback exchanges it for a token, and bindWeChat
 * then sends it to the server. Switching to another account, adding a child account and logging
 * off a child account each go through BizLayer. A successful switch or add clears the current
 * session in UserCache and stores the new login. accountList, accountAdapter and accountEntry hold
 * the account state shared by loadAccounts, onAccountSelected and onLogout.
 */
package com.eltalin.mine.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.call.ICallService;
import com.eltalin.base.IService.message.IMessageService;
import com.eltalin.base.IService.message.IPushService;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.base.network.entity.logout.LogoffEntity;
import com.eltalin.base.network.entity.user.AccountEntry;
import com.eltalin.base.rxbus.main.ExitAppEvent;
import com.eltalin.base.rxbus.user.WxLoginEvent;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.mine.R;
import com.eltalin.mine.widget.item_layout.MyItemLinearLayout;
import com.eltalin.network.response.HttpResponse;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.config.ConfigManager;
import app.config.WeChatAuth;
import app.dialog5.CommonConfirmDialog;
import app.mine.adapter.AccountListAdapter;
import app.mine.dialog.BindPhoneDialog;
import app.mine.dialog.BindSuccessDialog;
import app.mine.dialog.LogoutMenuDialog;
import app.route.LoginRouter;
import app.route.MainRouter;
import app.util.ActivityStack;
import app.util4.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.qiyi.video.svg.event.Event;

import svg.SvgHelper;

@Route(path = "/settings/AccountSecurityActivity")
public class AccountSecurityActivity extends BaseActivity implements AccountListAdapter.Listener{
    public TextView wxNumText;
    public TextView bindButton;
    public TextView phoneText;
    public View phoneLayout;
    public View pwdLayout;
    public View wxLayout;
    public View unsubscribeLayout;
    /**
     * Created and registered in installViews. Its isWXAppInstalled and sendReq calls drive the
     * bind flow in onClick.
     */
    public IWXAPI wxApi;

    //多账号
    public MyItemLinearLayout<AccountEntry.AccountEntryInner, AccountListAdapter.ViewHolder, AccountListAdapter> accountListLayout;
    /**
     * The same list instance is handed to the adapter once, and loadAccounts later clears and
     * refills it in place.
     */
    public List<AccountEntry.AccountEntryInner> accountList;
    public AccountListAdapter accountAdapter;
    public LinearLayout addChildLayout;
    public View accountLine;
    /**
     * The last server response. Its count field caps how many accounts may exist, which decides
     * whether the add-child entry is shown.
     */
    public AccountEntry accountEntry;

    /**
     * Annotated for ARouter injection. Used after an account switch or add to reconnect messaging.
     */
    @Autowired
    IMessageService messageService;


    /**
     * Annotated for ARouter injection. Used to rebind the push alias after an account switch or
     * add.
     */
    @Autowired
    IPushService pushService;


    @Override
    public int getLayoutId() {
        return R.layout.activity_account_security;
    }

    @Override
    public void installViews() {
        mTitleBar.setTitle(mActivity.getString(R.string.setting_account_security));
        wxNumText = findViewById(R.id.wx_num_tv);
        bindButton = findViewById(R.id.bind_tv);
        phoneText = findViewById(R.id.account_security_phone_text);
        TextView pwdText = findViewById(R.id.account_security_pwd_text);
        pwdText.setText(R.string.setting_add_update);

        //多账号
        accountListLayout = findViewById(R.id.ll_account);
        accountListLayout.setOrientation(LinearLayout.VERTICAL);
        // The adapter is wired to the list and to this listener before the first fetch, so
        // loadAccounts only has to refill the list.
        accountList = new ArrayList<>();
        accountAdapter = new AccountListAdapter();
        accountAdapter.setListener(this);
        accountListLayout.setAdapter(accountAdapter);
        accountAdapter.setAccounts(accountList);
        loadAccounts();

        phoneLayout = findViewById(R.id.account_security_phone);
        pwdLayout = findViewById(R.id.account_security_pwd);
        wxLayout = findViewById(R.id.wx_layout);
        unsubscribeLayout = findViewById(R.id.account_security_unsubscribe);
        phoneLayout.setOnClickListener(this);
        pwdLayout.setOnClickListener(this);
        unsubscribeLayout.setOnClickListener(this);

        bindButton.setOnClickListener(this);

        //注册微信到微信平台
        wxApi = WXAPIFactory.createWXAPI(this, WeChatAuth.getAppId(), false);
        wxApi.registerApp(WeChatAuth.getAppId());
        observerRxBus(WxLoginEvent.class, this::onWxLogin);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.account_security_phone) {
            // The phone row and the password row open the same route with the current mobile
            // number and nation code. They differ only in the first argument: 1 here and 2 for the
            // password row.
            LoginRouter.openPhoneUpdate(1, UserCache.getLoginInfo().getUserInfo().getMobile(), UserCache.getLoginInfo().getUserInfo().getNationCode(), "");
        } else if (id == R.id.account_security_pwd) {
            LoginRouter.openPhoneUpdate(2, UserCache.getLoginInfo().getUserInfo().getMobile(), UserCache.getLoginInfo().getUserInfo().getNationCode(), "");
        } else if (id == R.id.bind_tv) {
            // When WeChat is already bound, the button reads "unbind". Confirming the dialog calls
            // bindWeChat(false) with empty token and openid.
            if (UserCache.getLoginInfo().getUserInfo().isBindWeiXinFlag()) {
                BindPhoneDialog dialog = BaseDialogFragment.showDialog(mActivity, BindPhoneDialog.class);
                dialog.setCallback(new BindPhoneDialog.BindPhoneCallback() {
                    @Override
                    public void onConfirm() {
                        bindWeChat(false, "", "");
                    }

                    @Override
                    public void cancel() {

                    }
                });
            }else {
                // The auth request is sent only if the WeChat client is installed. Otherwise a
                // toast tells the user it is missing.
                boolean areWxAppExist = wxApi.isWXAppInstalled();
                if (!areWxAppExist) {
                    ToastUtil.showMessage("您的设备未安装微信客户端");
                }else {
                    // The requested scope and state are passed to the WeChat SDK. Its answer comes
                    // back through WxLoginEvent.
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_guaizhu";
                    wxApi.sendReq(req);
                }
            }
        } else if (id == R.id.account_security_unsubscribe) {
            // The menu reports the user's choice to onUnsubscribeChoice. Only choice 1 leads
            // anywhere.
            LogoutMenuDialog menuDialog = new LogoutMenuDialog(this, com.wildma.pictureselector.R.style.ActionSheetDialogStyle);
            menuDialog.setSelectionListener(AccountSecurityActivity::onUnsubscribeChoice);
        }
    }

    /**
     * Each time the screen resumes, the masked phone number and the WeChat button are re-read from
     * the cached login. This picks up changes made on the phone-update screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        UserLoginInfo loginInfo = UserCache.getLoginInfo();
        if (loginInfo != null) {
            if (loginInfo.getUserInfo() != null) {
                UserLoginInfo.LoginInfo info = loginInfo.getUserInfo();
                phoneText.setText(maskMobile(info.getMobile()));
            }
        }
        updateWxBinding();
    }

    /**
     * Does the same refresh as onResume and also reloads the account list. onAccountSelected calls
     * it on this screen after a switch.
     */
    @Override
    public void refreshScreen() {
        super.refreshScreen();
        UserLoginInfo loginInfo = UserCache.getLoginInfo();
        if (loginInfo != null) {
            if (loginInfo.getUserInfo() != null) {
                UserLoginInfo.LoginInfo info = loginInfo.getUserInfo();
                phoneText.setText(maskMobile(info.getMobile()));
            }
        }
        updateWxBinding();


        loadAccounts();
    }

    //与微信平台交互
    private void onWxLogin(WxLoginEvent event) {
        showMProgress();
        WeChatAuth.requestAccessToken(event.getCode(), new WxLoginCallback(this));
    }

    /**
     * Opens the logoff-reason page when the menu returns 1 and ignores any other value.
     */
    public static void onUnsubscribeChoice(int submit) {
        if (submit == 1) {
            LoginRouter.openLogoutReason();
        }
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AccountSecurityActivity.class));
    }

    /**
     * Sends a bind (flag true, with the token and openid) or an unbind (flag false, with empty
     * strings) to the server, which receives 1 or 2 for the flag. On success the cached bind flag
     * is updated and saved, and the button is restyled. After an unbind, BindSuccessDialog is also
     * shown with the mobile number. The progress indicator closes in onFinallyEnd whether the call
     * succeeds or fails.
     */
    public void bindWeChat(boolean flag, String accessToken, String openID) {
        showMProgress();
        BizLayer.getInstance().getAccountModule().otherBin(accessToken, openID, 2, flag ? 1 : 2, new AresSubscriber<HttpResponse>() {
            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                closeProgress();
            }

            @Override
            public void onSuccess(HttpResponse httpResponse) {
                UserLoginInfo loginInfo = UserCache.getLoginInfo();
                loginInfo.getUserInfo().setBindWeiXinFlag(flag);
                UserCache.saveLoginInfo(loginInfo);
                updateWxBinding();
                if (!flag) {
                    Bundle bundle = new Bundle();
                    bundle.putString("intent_content", loginInfo.getUserInfo().getMobile());
                    BaseDialogFragment.showDialog(activityForBindDialog(AccountSecurityActivity.this), BindSuccessDialog.class, bundle);
                }
            }
        });
    }

    /**
     * Keeps the first three characters and appends a fixed eight asterisks. For example,
     * "13812345678" becomes "138********". Null, empty or strings shorter than three characters
     * give "".
     */
    public final String maskMobile(String phone) {
        if (TextUtils.isEmpty(phone)) return "";
        if (phone.length() >= 3) {
            return phone.substring(0, 3) + "********";
        }
        return "";
    }


    /*************多账号*************************************/
    private void onAddChildClick(View v) {
        addChildAccountFlow();
    }

    /**
     * Holds the time of the last switch request that was actually sent. onAccountSelected uses it
     * to throttle switches.
     */
    public long lastSwitchTime;

    /**
     * Creates a child account and logs into it, ignoring rapid repeated clicks.
     */
    public final void addChildAccountFlow() {
        if (ViewUtils.isRapidClick()) {
            return;
        }

        showMProgress();
        // 调用登录接口，返回用户信息
        BizLayer.getInstance().getAccountModule()
                .addChildAccount(86, ConfigManager.getInstance().getPushToken()
                        , ConfigManager.getInstance().getDeviceId(), "20",
                        new AresSubscriber<UserLoginInfo>() {
                            @Override
                            public void onSuccess(UserLoginInfo response) {
                                // Messaging reconnects and the push alias is rebound before the
                                // old session is cleared.
                                messageService.connect();
                                pushService.bindAlias(AccountSecurityActivity.activityForLogout(AccountSecurityActivity.this), UserCache.getAccid(), false);
                                ConfigManager.getInstance().clearScreens();
                                // 挂断所有正在占线的电话
                                ARouter.getInstance().navigation(ICallService.class).hangUp();
                                // If a fetch is already flagged in ConfigManager, the rest of the
                                // switch is skipped. Otherwise the flag is raised before the
                                // session is torn down.
                                if (ConfigManager.getInstance().fetching) {
                                    return;
                                }
                                ConfigManager.getInstance().fetching = true;

                                // The heartbeat stops and every activity finishes, then the cache
                                // is cleared and both this process and the other processes are
                                // told to exit.
                                ConfigManager.getInstance().stopHeartbeat();
                                ActivityStack.getInstance().finishAllActivities();

                                // 清理缓存数据
                                UserCache.logout();

                                // 清理完数据，通知app层
                                RxBus.getDefault().post(new ExitAppEvent(1));
                                // 退出时推出其他进程app
                                SvgHelper.post(new Event("exit_app", null));

                                finish();

                                // The new login is saved only after UserCache.logout. Saving it
                                // earlier would let the logout wipe it. The main screen then opens
                                // with the new account.
                                UserCache.saveLoginInfo(response);
                                MainRouter.openMainChecked(true);
                            }

                            @Override
                            public void onFinallyEnd() {
                                super.onFinallyEnd();
                                closeProgress();
                            }
                        }
                );
    }


    /**
     * Views are looked up again and the click listener is rebound on each call, so the method can
     * be used from installViews, refreshScreen and after a logoff. The loading view is replaced
     * with the normal view in onFinallyEnd whatever the outcome.
     */
    public final void loadAccounts() {
        addChildLayout = findViewById(R.id.ll_add_child_content);
        accountLine = findViewById(R.id.v_account_line);
        addChildLayout.setOnClickListener(this::onAddChildClick);

        showLoadingView();

        BizLayer.getInstance().getMineModule().getAllAccount(new AresSubscriber<AccountEntry>() {
            @Override
            public void onSuccess(AccountEntry accounts) {

                accountEntry = accounts;
                // A non-empty list shows the list and the add-child entry, then refills the shared
                // list in place. The add-child entry stays visible only while the list is smaller
                // than count. For example, 2 accounts with count 3 keep it visible, but 3 with 3
                // hide it.
                if (accounts.list.size() > 0){
                    accountListLayout.setVisibility(View.VISIBLE);
                    accountLine.setVisibility(View.VISIBLE);
                    addChildLayout.setVisibility(View.VISIBLE);

                    accountList.clear();
                    accountList.addAll(accounts.list);
                    accountAdapter.setAccounts(accountList);

                    //更新 添加子账户 按钮及分割线的显示状态
                    setAddChildVisibility(accounts.list.size() < accounts.count);

                    // If the main account is not the one logged in, the phone, password, WeChat
                    // and logoff rows are hidden, and so is adding children.
                    if (accountAdapter.hasMainLoggedIn()) {
                        //显示其他有关项目
                        phoneLayout.setVisibility(View.VISIBLE);
                        pwdLayout.setVisibility(View.VISIBLE);
                        wxLayout.setVisibility(View.VISIBLE);
                        unsubscribeLayout.setVisibility(View.VISIBLE);
                    }else {
                        //隐藏
                        phoneLayout.setVisibility(View.GONE);
                        pwdLayout.setVisibility(View.GONE);
                        wxLayout.setVisibility(View.GONE);
                        unsubscribeLayout.setVisibility(View.GONE);
                        setAddChildVisibility(false);
                    }

                }else {
                    // An empty list hides the account list together with its divider and the
                    // add-child entry.
                    accountListLayout.setVisibility(View.GONE);
                    accountLine.setVisibility(View.GONE);
                    addChildLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                showNormalView();
            }
        });
    }

    /**
     * Reads the bind flag from the cached login. It shows the WeChat number and an "unbind" button
     * when bound, and a "bind" button when not.
     */
    public void updateWxBinding() {
        UserLoginInfo.LoginInfo info = UserCache.getLoginInfo().getUserInfo();
        wxNumText.setVisibility(info.isBindWeiXinFlag() ? View.VISIBLE : View.GONE);
        if (info.isBindWeiXinFlag()) {
            bindButton.setBackgroundResource(R.drawable.bind_wx_line_bg);
            bindButton.setText("解绑");
            bindButton.setTextColor(ContextCompat.getColor(mActivity,R.color.color_FF4461));
        }else {
            bindButton.setBackgroundResource(R.drawable.round_default_bg);
            bindButton.setText("绑定");
            bindButton.setTextColor(ContextCompat.getColor(mActivity,R.color.white));
        }
    }

    /**
     * 添加子账户入口
     * @param visibility 可见性
     */
    public final void setAddChildVisibility(boolean visibility) {
        accountLine.setVisibility(visibility ? View.VISIBLE : View.GONE);
        addChildLayout.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * Switches the session to the tapped account. Tapping the account that is already logged in
     * does nothing.
     */
    @Override
    public void onAccountSelected(int accountIndex) {
        int uid = 0;
        List<AccountEntry.AccountEntryInner> accounts = accountAdapter.getAccounts();
        if (accounts == null) {
            return;
        }

        // Finds the uid at accountIndex. An index outside the list leaves uid at 0.
        for (int i = 0; i < accounts.size(); i++) {
            AccountEntry.AccountEntryInner account = accounts.get(i);
            if (i == accountIndex) {
                if (account.loginStatus) {
                    // 当前已经是已登录账号
                    return;
                } else {
                    uid = account.uid;
                    break;
                }
            }
        }

        // Only one switch request may be sent every 3000 ms. For example, after a switch at
        // t=10000 the next one is accepted only when t is above 13000. Earlier taps show a toast
        // and do not move lastSwitchTime.
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastSwitchTime) > 3000) {
            lastSwitchTime = currentTime;
            showMProgress();
            BizLayer.getInstance().getAccountModule().changeAccount(uid, new AresSubscriber<UserLoginInfo>() {
                @Override
                public void onSuccess(UserLoginInfo response) {
                    // Exactly the selected row is marked logged in, and the adapter is told about
                    // each row.
                    for (int j = 0; j < accounts.size(); j++) {
                        AccountEntry.AccountEntryInner acc = accounts.get(j);
                        acc.loginStatus = (j == accountIndex);
                        accountAdapter.onItemTapped(j);
                    }

                    messageService.connect();
                    pushService.bindAlias(AccountSecurityActivity.activityForPush(AccountSecurityActivity.this), UserCache.getAccid(), false);

                    ConfigManager.getInstance().clearScreens();
                    ARouter.getInstance().navigation(ICallService.class).hangUp();

                    // The same fetching guard as the add flow applies here. Unlike that flow, the
                    // flag is reset to false once the new login is saved, and no activities are
                    // finished.
                    if (ConfigManager.getInstance().fetching) {
                        return;
                    }
                    ConfigManager.getInstance().fetching = true;

                    ConfigManager.getInstance().stopHeartbeat();

                    // 清理缓存数据
                    UserCache.logout();

                    // 清理完数据，通知app层
                    RxBus.getDefault().post(new ExitAppEvent(2));
                    // 退出时推出其他进程app
                    SvgHelper.post(new Event("exit_app", null));

                    // Saved after UserCache.logout so that the new session is not wiped.
                    UserCache.saveLoginInfo(response);

                    ConfigManager.getInstance().fetching = false;

                    //UI特殊处理
                    for (FragmentActivity activity : ActivityStack.activities) {
                        // Open screens are matched by simple class name. Renaming MainActivity,
                        // SettingActivity or this class stops them from being refreshed after a
                        // switch.
                        String activityName = activity.getClass().getSimpleName();
                        if ("MainActivity".equals(activityName) || "SettingActivity".equals(activityName) || "AccountSecurityActivity".equals(activityName)) {
                            ((BaseActivity)activity).refreshScreen();
                        }
                    }
                }

                @Override
                public void onFinallyEnd() {
                    super.onFinallyEnd();
                    closeProgress();
                }
            });

        } else {
            ToastUtil.showMessage("切换账户过于频繁！");
        }
    }

    /**
     * These static helpers return the activity's mActivity and are used from the subscriber
     * callbacks above.
     */
    public static FragmentActivity activityForPush(AccountSecurityActivity activity) {
        return activity.mActivity;
    }

    public static FragmentActivity activityForLogout(AccountSecurityActivity activity) {
        return activity.mActivity;
    }

    /**
     * Asks for confirmation before logging off one child account.
     */
    @Override
    public void onLogout(AccountEntry.AccountEntryInner accountEntryInner, int position) {
        Bundle bundle = new Bundle();
        // The labels are swapped: the "cancel" button reads "confirm logoff" and the "submit"
        // button reads "not now". So selectCancel performs the logoff and selectSubmit only closes
        // the dialog.
        bundle.putString("intent_cancel", "确认注销");
        bundle.putString("intent_submit", "暂不注销");
        bundle.putString("intent_content", "点击“确认注销”后，该子账号将立即注销，请谨慎操作！");
        bundle.putString("intent_title", "注销账号");
        bundle.putBoolean("content_bold", false);
        CommonConfirmDialog dialog = BaseDialogFragment.showDialog(this, CommonConfirmDialog.class);
        dialog.setArguments(bundle);
        dialog.setListener(new CommonConfirmDialog.ChoiceListener() {
            @Override
            public void selectSubmit() {
                dialog.dismiss();
            }

            @Override
            public void selectCancel() {
                // 调用注销接口，注销该其账户
                showMProgress();

                // The dialog closes straight after the request is sent. The progress indicator
                // then covers the call until onFinallyEnd.
                BizLayer.getInstance().getAccountModule().logoff("1", accountEntryInner.uid, new AresSubscriber<LogoffEntity>() {
                    @Override
                    public void onSuccess(LogoffEntity response) {
                        ToastUtil.showMessage("注销成功!");
                        // The row at the given position is removed. The add-child entry is then
                        // shown again if the list is now below count, or the whole list is
                        // reloaded when no entry has been loaded yet.
                        getAccountAdapter(AccountSecurityActivity.this).removeAt(position);
                        if (getAccountEntry(AccountSecurityActivity.this) == null) {
                            reloadAccounts(AccountSecurityActivity.this);
                        } else {
                            setAddChildVisible(AccountSecurityActivity.this, getAccountAdapter(AccountSecurityActivity.this).getAccounts().size() < getAccountEntry(AccountSecurityActivity.this).count);
                        }
                    }

                    @Override
                    public void onFinallyEnd() {
                        super.onFinallyEnd();
                        closeProgress();
                    }
                });
                dialog.dismiss();
            }
        });
    }


    /**
     * Static getters, setters and callers for this activity's fields and methods, used by the
     * callbacks above.
     */
    public static AccountEntry getAccountEntry(AccountSecurityActivity activity) {
        return activity.accountEntry;
    }

    public static List getAccountList(AccountSecurityActivity activity) {
        return activity.accountList;
    }

    public static View getAccountLine(AccountSecurityActivity activity) {
        return activity.accountLine;
    }

    public static View getPhoneLayout(AccountSecurityActivity activity) {
        return activity.phoneLayout;
    }

    public static View getPwdLayout(AccountSecurityActivity activity) {
        return activity.pwdLayout;
    }

    public static View getUnsubscribeLayout(AccountSecurityActivity activity) {
        return activity.unsubscribeLayout;
    }

    public static MyItemLinearLayout getAccountListLayout(AccountSecurityActivity activity) {
        return activity.accountListLayout;
    }

    public static LinearLayout getAddChildLayout(AccountSecurityActivity activity) {
        return activity.addChildLayout;
    }

    public static AccountListAdapter getAccountAdapter(AccountSecurityActivity activity) {
        return activity.accountAdapter;
    }

    public static View getWxLayout(AccountSecurityActivity activity) {
        return activity.wxLayout;
    }

    public static void setAccountEntry(AccountSecurityActivity activity, AccountEntry accountEntry) {
        activity.accountEntry = accountEntry;
    }

    public static FragmentActivity activityForBindDialog(AccountSecurityActivity activity) {
        return activity.mActivity;
    }

    public static void reloadAccounts(AccountSecurityActivity activity) {
        activity.loadAccounts();
    }

    public static void setAddChildVisible(AccountSecurityActivity activity, boolean visibility) {
        activity.setAddChildVisibility(visibility);
    }

    public static void showNormalState(AccountSecurityActivity activity) {
        activity.showNormalView();
    }
}

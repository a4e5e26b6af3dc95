/*
 * Launch screen that routes the user on start. Teenager mode opens the young-mode screen, a first
 * launch shows the privacy dialog, and later launches go straight on, first requesting an open ID
 * only if the user accepted that earlier. Every path ends in proceedToMain, which refreshes
 * ConfigManager, stops its heartbeat and chooses the next screen: the start-page ad for a
 * logged-in user when the config has an ad picture, the main screen for any other logged-in user,
 * and login otherwise. The static helpers take the activity as a parameter, so they can be called
 * from dialog and SDK callbacks.
 */
package com.eltalin.guaizhu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.network.entity.sysconfig.SystemConfigEntity;
import com.eltalin.commonwidget.LoadingDialog;
import com.zx.sdk.api.Callback;
import com.zx.sdk.api.ZXApi;

import app.util4.AdManager;
import app.util4.AppInitializer;
import app.util4.AppInitializer2;
import app.util4.DialogUtils;
import app.util4.MessageSettings;
import app.config.AppGlobals;
import app.config.ConfigManager;
import app.dialog5.PrivacyAgreementDialog;
import app.route.LoginRouter;
import app.route.MainRouter;
import app.route.UserNavigator;
import app.util.CacheStore;
import app.util.LogUtils;
import app.util.PackageUtils;
import app.util.TaskDispatcher;

import rx.Subscription;

public class SplashActivity extends AppCompatActivity {
    public LoadingDialog loadingDialog;
    public Subscription subscription;
    public Handler handler = new Handler();
    public int retryCount = 0;

    public static void goToNextPage(FragmentActivity activity) {
        SystemConfigEntity systemConfigEntity = ConfigManager.getInstance().getSystemConfig();
        // The ad branch needs login, a loaded config, a start-page ad and a non-empty picture;
        // failing any one falls through to the plain login check. The activity is finished in
        // every branch.
        if (UserCache.isLoggedIn() && systemConfigEntity != null && systemConfigEntity.getStartPageAdv() != null
                && !TextUtils.isEmpty(systemConfigEntity.getStartPageAdv().getPic())) {
            LogUtils.logWithObject("systemConfig", systemConfigEntity);

            SplashAdvActivity.start(activity);
        } else if (UserCache.isLoggedIn()) {
            MainRouter.openMain();
        } else {
            LoginRouter.openLoginAuto(false, "", "", "");
        }
        activity.finish();
    }

    public static void requestConfig(FragmentActivity activity) {
        fetchSystemConfig(activity);
    }

    public static void proceedToMain(final FragmentActivity activity) {
        // Both steps run before routing, on every path that leaves the splash.
        ConfigManager.getInstance().refresh();
        ConfigManager.getInstance().stopHeartbeat();
        goToNextPage(activity);
    }

    public static void showPrivacyDialog(final FragmentActivity activity, int mode, String content) {
        Bundle bundle = new Bundle();
        bundle.putString("intent_content", content);
        // mode and content reach PrivacyAgreementDialog through its arguments under "mode" and
        // "intent_content".
        bundle.putInt("mode", mode);
        BaseDialogFragment.showDialog(activity, PrivacyAgreementDialog.class, bundle).setListener(new PrivacyAgreementDialog.AgreementListener() {

            @Override
            public void onPrivacyPolicyClick() {
                // Link URLs come from string-resource templates filled in with the api_domain
                // resource.
                MainRouter.openWeb(String.format(activity.getString(R.string.user_privacy_url), activity.getString(R.string.api_domain)));
            }

            @Override
            public void onUserAgreementClick() {
                MainRouter.openWeb(String.format(activity.getString(R.string.user_protocol_url), activity.getString(R.string.api_domain)));
            }

            @Override
            public void onAgree() {
                // Runs the initialization that onCreate skipped during first install, then clears
                // the first-install flag so later launches do it themselves. The application's
                // onCreate has already registered its lifecycle callbacks; they are removed before
                // registering so that they stay registered once.
                GuaiZhuApplication guaiZhuApplication = (GuaiZhuApplication) AppGlobals.app;
                AppInitializer.initCallback = guaiZhuApplication;
                guaiZhuApplication.unregisterActivityLifecycleCallbacks(guaiZhuApplication);
                guaiZhuApplication.registerActivityLifecycleCallbacks(guaiZhuApplication);
                AppInitializer.init(guaiZhuApplication);
                AppInitializer.setFirstInstalled(false);
                AppInitializer2.setupWithConfig(activity, "PRIVACY_CLICK", "隐私协议点击同意");
                // After agreeing, the user answers the oaid_tips question; either answer stores
                // isCanGetOaid, which later launches read, and ends in requestConfig on the main
                // thread. Accepting with an ad SDK present first asks it for an open ID and stores
                // a successful one as ConfigManager.agentOverride.
                DialogUtils.showConfirmDialogFull(activity,
                        activity.getString(R.string.oaid_tips),
                        "拒绝",
                        "接受", false, new DialogUtils.DialogCallback() {
                            @Override
                            public void onCancelClick() {
                                CacheStore.getInstance().put("isCanGetOaid", false);
                                TaskDispatcher.postMain(() -> requestConfig(activity));
                            }

                            @Override
                            public void onSureClick() {
                                CacheStore.getInstance().put("isCanGetOaid", true);
                                ZXApi zxApi = AdManager.adApi;
                                if (zxApi != null) {
                                    zxApi.getOpenID(new Callback() {
                                        @Override
                                        public void onFailed(int i, String str) {
                                            TaskDispatcher.postMain(() -> requestConfig(activity));
                                        }

                                        @Override
                                        public void onSuccess(String openId) {
                                            TaskDispatcher.postMain(() -> {
                                                ConfigManager.agentOverride = openId;
                                                requestConfig(activity);
                                            });
                                        }
                                    }, activity);
                                } else {
                                    TaskDispatcher.postMain(() -> requestConfig(activity));
                                }
                            }
                        });
            }

            @Override
            public void onRefuse() {
                // Refusing finishes the splash, then kills all of the app's processes.
                activity.finish();
                AppInitializer2.getInstance().attachContext(activity);
                PackageUtils.killAllProcesses(activity);
            }

            @Override
            public void onExit() {
                // Exit opens VisitorMainActivity in place of the splash.
                activity.startActivity(new Intent(activity, VisitorMainActivity.class));
                activity.finish();
            }
        });
    }

    public static void fetchSystemConfig(final FragmentActivity activity) {
        // Both outcomes go on to proceedToMain; a failed fetch only prints its error, and a
        // successful one saves the loaded config's privacy version under private_code.
        AppInitializer.fetchSystemConfig(new ConfigManager.ResultCallback<SystemConfigEntity>() {
            @Override
            public void onError(Throwable th) {
                th.printStackTrace();
                proceedToMain(activity);
            }

            @Override
            public void onSuccess(SystemConfigEntity result) {
                CacheStore.getInstance().put("private_code", ConfigManager.getInstance().getSystemConfig().getPrivacyVersion());
                proceedToMain(activity);
            }
        }, null);
    }

    private void proceed() {
        proceedToMain(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Teenager mode takes priority over every other launch path.
        if (MessageSettings.isNoticeTeenagers()) {
            UserNavigator.openYoung();
            finish();
            return;
        }
        if (AppInitializer.isFirstLaunch()) {
            FragmentActivity activity = this;
            showPrivacyDialog(activity, 0, "欢迎使用！");
        } else {
            // The flag defaults to false, so the SDK is asked for an ID only after the user
            // accepted in the first-launch dialog.
            if (CacheStore.getInstance().getBoolean("isCanGetOaid", false)) {
                ZXApi zxApi = AdManager.adApi;
                if (zxApi != null) {
                    zxApi.getOpenID(new Callback() {
                        @Override
                        public void onFailed(int errorCode, String message) {
                            TaskDispatcher.postMain(() -> proceedWithoutOaid());
                        }

                        @Override
                        public void onSuccess(String oaid) {
                            TaskDispatcher.postMain(() -> proceedWithOaid(oaid));
                        }

                        private void proceedWithoutOaid() {
                            proceedToMain(SplashActivity.this);
                        }

                        private void proceedWithOaid(String oaid) {
                            ConfigManager.agentOverride = oaid;
                            proceedToMain(SplashActivity.this);
                        }
                    }, this);
                    // Returns so that proceed is not posted as well; the SDK callback alone
                    // continues to proceedToMain.
                    return;
                }
            }
            TaskDispatcher.postMain(this::proceed);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribes a live subscription and dismisses a showing loading dialog, so neither
        // outlives the activity.
        if (subscription != null) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
            subscription = null;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

}

/*
 * Tracks activity starts and stops in the app's own process to detect when the app moves between
 * foreground and background; in any other process it only relays listener registration and a
 * refresh call to a remote binder service. reportEvent and openSettings count an activity in and
 * push its name, while fetchConfig and openWebPage count it out. When the count crosses zero,
 * onEnterForeground or onEnterBackground runs and the keep-alive service is stopped or started.
 * activityStack is created only when init runs in the package process, and remoteService is set
 * only when init runs in another process and gets a non-null binder.
 */
package com.eltalin.main.serviceimpl;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;

import androidx.annotation.RequiresApi;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.ICommonService;
import com.eltalin.base.IService.call.ICallService;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.main.KAService;

import app.util.AppContextHolder;
import app.callback5.SuccessCallback;
import app.config.MainCommonService;
import app.remote.RemoteCallbackHandler;
import app.route.CallRouter;
import app.route.LoginRouter;
import svg.SvgHelper;
import util.FloatWindowHelper;
import app.util4.MessageSettings;
import app.util4.ProcessUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 功能描述：提供一些通用服务
 */
@Route(path = "/main/commonService")
public class CommonServiceImpl implements ICommonService {
    /**
     * Stays null in the package process or when no binder is returned, so the remote-calling
     * methods do nothing there.
     */
    public MainCommonService remoteService;
    /**
     * Incremented at the end of every foreground transition, so it is still zero during the first
     * one and launch verification is skipped on that first entry.
     */
    public int foregroundCount = 0; // 进入前台的次数
    public int activityCount = 0; // activity数量
    /**
     * Activity names in start order, so the last element is the most recently started;
     * CopyOnWriteArrayList lets getDeviceId read while other calls add and remove without external
     * locking.
     */
    public List<String> activityStack;

    @Override
    public void init(Context context) {
        // Chooses the role: other processes talk to the main one through the dispatcher binder,
        // and only the package process keeps the activity stack.
        if (!ProcessUtil.isCurrentPackageProcess()) {
            IBinder iBinder = SvgHelper.getDispatcherCommunicator(AppContextHolder.getContext()).getBinder(MainCommonService.class);
            if (iBinder != null) {
                remoteService = MainCommonService.Stub.asInterface(iBinder);
            }
        } else {
            activityStack = new CopyOnWriteArrayList<>();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void fetchConfig(String name, SuccessCallback callback) {
        // Pre-decrement: a count of 1 becomes 0 and triggers the background path, while 2 becomes
        // 1 and does nothing; the callback runs before the keep-alive service starts.
        if (--activityCount <= 0) {
            if (callback != null) {
                callback.onSuccess();
            }
            startKeepAliveService();
            onEnterBackground();
        }
        // List.remove drops only the first matching name, so when an activity class appears twice
        // the later entry stays.
        activityStack.remove(name);
    }

    @Override
    public void reportEvent(String name, SuccessCallback callback) {
        // Checked before the increment, so a count of 0 means this is the first visible activity;
        // e.g. 0 runs the foreground path and then becomes 1.
        if (activityCount <= 0) {
            if (callback != null) {
                callback.onSuccess();
            }
            stopKeepAliveService();
            onEnterForeground();
        }
        activityCount++;
        activityStack.add(name);
    }

    @Override
    public void checkUpdate(Activity activity) {
        if (remoteService != null) {
            try {
                // Registers a callback under the activity's class name through the remote
                // removeListener; only a received Bundle acts, starting the keep-alive service.
                remoteService.removeListener(activity.getClass().getName(), new RemoteCallbackHandler() {

                    @Override
                    public void onBundleReceived(Bundle value) {
                        startKeepAliveService();
                    }

                    @Override
                    public void onStringReceived(String value) {

                    }
                });
            } catch (RemoteException e) {
                // A failed remote call is printed and swallowed, so the caller never sees it.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showUpdateDialog(Activity activity) {
        if (remoteService != null) {
            try {
                remoteService.addListener(activity.getClass().getName(), new RemoteCallbackHandler() {

                    @Override
                    public void onBundleReceived(Bundle value) {

                    }

                    @Override
                    public void onStringReceived(String value) {

                    }
                });
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String getDeviceId() {
        if (activityStack != null && !activityStack.isEmpty()) {
            // Returns the last pushed name; an empty string comes back when nothing is tracked or
            // the stack was never created.
            return activityStack.get(activityStack.size() - 1);
        } else {
            return "";
        }
    }

    @Override
    public void logout() {
        if (remoteService != null) {
            try {
                remoteService.refresh();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void openWebPage(Activity activity) {
        // Same transition as fetchConfig, but with no callback and keyed by the activity's class
        // name; an activity whose start was not counted (started before the first start's consent)
        // is not counted down.
        if (!activityStack.remove(activity.getClass().getName())) {
            return;
        }
        if (--activityCount <= 0) {
            startKeepAliveService();
            onEnterBackground();
        }
    }

    @Override
    public void openSettings(Activity activity) {
        if (activityCount <= 0) {
            stopKeepAliveService();
            onEnterForeground();
        }
        activityCount++;
        activityStack.add(activity.getClass().getName());
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public final void onEnterBackground() {
        // Logged-out users get no status upload, toasts or call handling on backgrounding.
        if (!UserCache.isLoggedIn()) return;
        // Status 2 is sent on background and 1 on foreground; the result is ignored.
        BizLayer.getInstance().getSystemModule().uploadUserOnlineStatus(2, new AresSubscriber() {
            @Override
            public void onSuccess(Object data) {

            }
        });
        // For gender 2, at most one toast is shown: the overlay-permission hint takes precedence,
        // and the keep-alive hint appears only when overlay permission is already granted.
        if (UserCache.getPersonalDetail() != null && UserCache.getPersonalDetail().getBasic() != null && UserCache.getPersonalDetail().getBasic().getGender() == 2) {
            if (!Settings.canDrawOverlays(AppContextHolder.getContext())) {
                ToastUtil.showMessage("已转到后台运行，2分钟内不切换到前台程序将自动退出，开启“聊天设置”-“悬浮窗权限”可保持app不退出");
            } else if (!MessageSettings.isMsgKeepAliveStatus()) {
                ToastUtil.showMessage("已转到后台运行，2分钟内不切换到前台程序将自动退出，开启“聊天设置”-“app前台运行”可保持app不退出");
            }

        }
        ICallService iCallService = ARouter.getInstance().navigation(ICallService.class);
        // Any nonzero call state counts as an ongoing call; without overlay permission the float
        // window is hidden, and in a video call users of gender 1 also get a warning.
        if (iCallService.getCurrentCallState() != 0) {//正在通话中
            if (!Settings.canDrawOverlays(AppContextHolder.getContext())) {
                FloatWindowHelper.hideFloat();
                if (iCallService.inVideoCall()) {
                    if (UserCache.getPersonalDetail() != null && UserCache.getPersonalDetail().getBasic() != null && UserCache.getPersonalDetail().getBasic().getGender() == 1) {
                        ToastUtil.showMessage("您暂未开启悬浮窗功能权限，长时间停留后台，可能会出现视频卡帧状态，请尽快开启！");
                    }
                }
            }
        }
    }

    public final void onEnterForeground() {
        if (!UserCache.isLoggedIn()) return;
        BizLayer.getInstance().getSystemModule().uploadUserOnlineStatus(1, new AresSubscriber() {
            @Override
            public void onSuccess(Object data) {
            }

        });
        ICallService iCallService = ARouter.getInstance().navigation(ICallService.class);
        int currentCallState = iCallService.getCurrentCallState();
        // Only call states 2 and 3 reopen the call screen on return, and only when no overlay
        // window can show the call.
        if (currentCallState == 2 || currentCallState == 3) {
            if (!Settings.canDrawOverlays(AppContextHolder.getContext())) {
                CallRouter.openCallChat(currentCallState, true);
            }
        }
        // The secondary push switch wins when both are on: it opens verification with (0, 1),
        // otherwise (1, 1) is used.
        if (foregroundCount != 0 && (MessageSettings.isSecondaryPushSwitch() || MessageSettings.isPushSwitch())) {
            if (MessageSettings.isSecondaryPushSwitch()) {
                LoginRouter.openLaunchVerify(0, 1);
            } else {
                LoginRouter.openLaunchVerify(1, 1);
            }
        }
        foregroundCount++;
    }

    public final void startKeepAliveService() {
        try {
            // The teenager-notice setting blocks starting entirely; any exception from the checks
            // or the start is swallowed.
            if (MessageSettings.isNoticeTeenagers()) {
                return;
            }
            if (MessageSettings.isMsgKeepAliveStatus()) {
                KAService.start(AppContextHolder.getContext());
            }
        } catch (Exception e) {

        }
    }

    public final void stopKeepAliveService() {
        // Stops only when the service's static running flag is set, and a failing stop is ignored.
        if (KAService.running) {
            try {
                KAService.stop(AppContextHolder.getContext());
            } catch (Exception e) {
            }
        }
    }
}

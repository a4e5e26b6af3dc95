/*
 * Asks the server whether the signed-in user missed a call and, if so, shows one confirm dialog
 * that names a device setting to change. The checks run in a fixed order. Without overlay
 * permission, the dialog links to the overlay settings screen. Otherwise, on Android O and later,
 * a call notification channel at default importance or lower links to that channel's settings. If
 * neither applies, the dialog opens a web help page chosen by device type. Each branch returns
 * after showing its dialog, so at most one dialog appears per call.
 */
package app.missedcall;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.call.ICallService;
import com.eltalin.base.R;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.user.MissedCallEntity;

import app.route.MainRouter;

import app.util.DeviceRom;
import app.util.AppContextHolder;

import app.config.AppGlobals;
import app.dialog5.CommonConfirmDialog;

public class MissedCallHelper {

    /**
     * Volatile for the double-checked lazy creation in getInstance.
     */
    public volatile static MissedCallHelper instance;

    public static MissedCallHelper getInstance() {
        if (instance==null) {
            synchronized (MissedCallHelper.class) {
                if (instance==null) {
                    instance = new MissedCallHelper();
                }
            }
        }
        return instance;
    }
    
    public void showMissedCallPopup(FragmentActivity activity) {
        // The activity both hosts the dialog and starts the settings screens, so a missing or
        // finishing activity stops the flow before any request is sent.
        if (activity==null) return;
        if (activity.isFinishing()) return;
        if (!UserCache.isLoggedIn()) return;
        // Users whose gender value is 1 never get the prompt, and no request is sent for them.
        if (UserCache.getLoginInfo().getUserInfo().getGender().intValue()==1) return;
        BizLayer.getInstance().getMineModule().missedCallPopUps(new AresSubscriber<MissedCallEntity>() {
            @Override
            public void onSuccess(MissedCallEntity missedCallEntity) {
                // The response arrives asynchronously, so the activity may have started finishing
                // since the first check.
                if (activity.isFinishing()) return;
                if (missedCallEntity.isHaveMissCall()) {
                    // A false result sends the user to this app's overlay permission screen, whose
                    // package URI is built from AppGlobals.context.
                    boolean showWindows = Settings.canDrawOverlays(activity);
                    int currentApiVersion = Build.VERSION.SDK_INT;
                    if (!showWindows) {
                        Bundle bundle = new Bundle();
                        bundle.putString("intent_cancel", "忽略");
                        bundle.putString("intent_submit", "去设置");
                        bundle.putString("intent_content", "由于手机设置问题，您错过了一通电话，请开启悬浮窗权限");
                        // The listener is attached after showDialog returns the fragment. Both
                        // buttons close it with dismissAllowingStateLoss, which does not throw if
                        // the activity state has already been saved.
                        CommonConfirmDialog commonConfirmDialog = BaseDialogFragment.showDialog(activity, CommonConfirmDialog.class, bundle);
                        commonConfirmDialog.setListener(new CommonConfirmDialog.ChoiceListener() {
                            @Override
                            public void selectCancel() {
                                commonConfirmDialog.dismissAllowingStateLoss();
                            }
    
                            @RequiresApi(api = Build.VERSION_CODES.M)
                            @Override
                            public void selectSubmit() {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                        Uri.parse("package:" + AppGlobals.context.getPackageName()));
                                activity.startActivity(intent);
                                commonConfirmDialog.dismissAllowingStateLoss();
                            }
                        });
                        return;
                    }
                    
                    // Used only in the Android O branch below.
                    NotificationManager manager = (NotificationManager) AppContextHolder.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                    // 判断是否开启橫幅通知
                    if (currentApiVersion >= Build.VERSION_CODES.O) {
                        // The channel is created through the call service before its id is looked
                        // up, and selectSubmit captures that same id for the settings intent.
                        ARouter.getInstance().navigation(ICallService.class).createChatCallNotificationChannel();
                        String channelId = ARouter.getInstance().navigation(ICallService.class).getCallComingNotificationChannelId();
                        NotificationChannel channel = manager.getNotificationChannel(channelId);
                        // Importance at default or below means incoming calls show no banner. A
                        // channel that is still null skips this prompt and falls through to the
                        // auto-start dialog.
                        if (channel != null && channel.getImportance() <= NotificationManager.IMPORTANCE_DEFAULT) {
                            Bundle bundle = new Bundle();
                            bundle.putString("intent_cancel", "忽略");
                            bundle.putString("intent_submit", "去设置");
                            bundle.putString("intent_content", "由于手机设置问题，您错过了一通电话，请开启横幅通知");
                            CommonConfirmDialog commonConfirmDialog = BaseDialogFragment.showDialog(activity, CommonConfirmDialog.class, bundle);
                            commonConfirmDialog.setListener(new CommonConfirmDialog.ChoiceListener() {
                                @RequiresApi(api = Build.VERSION_CODES.O)
                                @Override
                                public void selectSubmit() {
                                    // Opens the settings page for this one channel rather than the
                                    // app's general notification settings.
                                    Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, AppContextHolder.getContext().getPackageName());
                                    intent.putExtra(Settings.EXTRA_CHANNEL_ID, channelId);
                                    activity.startActivity(intent);
                                    commonConfirmDialog.dismissAllowingStateLoss();
                                }
    
                                @Override
                                public void selectCancel() {
                                    commonConfirmDialog.dismissAllowingStateLoss();
                                }
                            });
                            return;
                        }
                    }
    
                    // Reached when overlays are allowed and the channel check did not prompt,
                    // which includes every version below O.
                    Bundle bundle = new Bundle();
                    bundle.putString("intent_cancel", "忽略");
                    bundle.putString("intent_submit", "去设置");
                    bundle.putString("intent_content", "由于手机设置问题，您错过了一通电话，请允许自启动");
                    CommonConfirmDialog commonConfirmDialog = BaseDialogFragment.showDialog(activity, CommonConfirmDialog.class, bundle);
                    commonConfirmDialog.setListener(new CommonConfirmDialog.ChoiceListener() {
                        @Override
                        public void selectCancel() {
                            commonConfirmDialog.dismissAllowingStateLoss();
                        }
    
                        @RequiresApi(api = Build.VERSION_CODES.M)
                        @Override
                        public void selectSubmit() {
                            // The first DeviceRom check that matches picks deviceType 2, 1, 3 or
                            // 4, tested in that order, on a page whose host comes from the
                            // api_domain string. When none match, a devices page carrying the
                            // user's accid opens instead.
                            MainRouter.openAppWeb(DeviceRom.matchesDeviceType2() ? String.format("https://ys-h5.%1$s/html/20180326/20220616/#/?deviceType=2", activity.getString(R.string.api_domain)) :
                                    DeviceRom.matchesDeviceType1() ? String.format("https://ys-h5.%1$s/html/20180326/20220616/#/?deviceType=1", activity.getString(R.string.api_domain)) :
                                            DeviceRom.matchesDeviceType3() ? String.format("https://ys-h5.%1$s/html/20180326/20220616/#/?deviceType=3", activity.getString(R.string.api_domain)) :
                                                    DeviceRom.matchesDeviceType4() ? String.format("https://ys-h5.%1$s/html/20180326/20220616/#/?deviceType=4", activity.getString(R.string.api_domain)) :
                                                            String.format("https://ys-h5.%1$s/html/20180326/20220616/#/devices?uid=" + UserCache.getAccid(), activity.getString(R.string.api_domain)), null);
                            commonConfirmDialog.dismissAllowingStateLoss();
                        }
                    });
                }
            }
            
        });
    }
    
}

/*
 * Asks the user for Android runtime permissions behind an explanatory tip dialog and reports the
 * outcome through PermissionCallback. Both request paths first rewrite legacy storage permissions
 * for Android 13 and later. They then use appendPermissionNames to build labels for the
 * permissions that are still ungranted; when there is no label, the dialog is skipped and success
 * is reported at once. Confirming the dialog runs the system request through PermissionRequest2,
 * whose single Boolean result selects open or notOpen, while refusing it reports notOpen with the
 * fixed text 拒绝了. Other helpers check grants, open the app's system settings page and show a
 * go-to-settings tip for calls.
 */
package app.permission;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.guaizhu.pbase.util.ToastUtil;

import app.config.AppGlobals;
import app.dialog5.CommonConfirmDialog;
import app.util.ActivityStack;
import app.util.VersionUtils;
import io.reactivex.functions.Consumer;

import app.runtimepermission.PermissionRequest2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("CheckResult")
public class PermissionRequester {

    /**
     * Lazily created shared instance; it is public, so code outside getInstance can also read or
     * replace it.
     */
    public static PermissionRequester instance;

    /**
     * Both methods receive the list after storage rewriting; the notOpen text differs by path:
     * requestWithRationale passes only the joined names, requestPermissionList a full sentence,
     * and a refused tip dialog the fixed 拒绝了.
     */
    public interface PermissionCallback {
        void open(List<String> permissions);
        void notOpen(List<String> permissions, String unOpenPermissions);
    }

    /**
     * Creates the instance on the first call, while the field is still null, and returns the same
     * one afterwards.
     */
    public static PermissionRequester getInstance() {
        if (instance == null) {
            instance = new PermissionRequester();
        }
        return instance;
    }
    public static void openVoiceVideoTip(PermissionRequester permissionRequester, FragmentActivity activity, String unOpenPermission){
        permissionRequester.showVoiceVideoTip(activity, unOpenPermission);
    }

    /**
     * Acts only when UserCache.getGender2() returns 1 and the list holds a granted RECORD_AUDIO
     * while CAMERA is not granted. In that case it shows a confirm dialog whose cancel button
     * reads 去设置 and whose submit button shows openPer; every other case runs onCancel at once. The
     * feature argument is not read here.
     */
    public static void checkAudioCamera(
            final FragmentActivity activity,
            List<String> permissions,
            String feature,
            String openPer,
            Runnable onEnd,
            Runnable onCancel
    ) {
        // 已有录音权限但没有相机权限时，提示前往设置开启，以免通话黑屏
        if(UserCache.getGender2() == 1){
            // Both flags start false, so a list without CAMERA counts as camera missing:
            // [RECORD_AUDIO] with audio granted still opens the dialog.
            boolean isRecord_audio = false, isCamera = false;
            for (int i = 0; i < permissions.size(); i++) {
                if(permissions.get(i).equals(Manifest.permission.RECORD_AUDIO)){
                    isRecord_audio = (ContextCompat.checkSelfPermission(activity, permissions.get(i)) == PackageManager.PERMISSION_GRANTED);
                }
                if(permissions.get(i).equals(Manifest.permission.CAMERA)){
                    isCamera = (ContextCompat.checkSelfPermission(activity, permissions.get(i)) == PackageManager.PERMISSION_GRANTED);
                }
            }
            if(isRecord_audio && !isCamera){
                Bundle bundle = new Bundle();
                bundle.putString("intent_cancel", "去设置");
                bundle.putString("intent_submit", openPer);
                bundle.putString("intent_content", "无法获取相机拍摄权限，请前往设置中开启，以免通话黑屏");
                bundle.putString("intent_title", "温馨提示");
                CommonConfirmDialog permissionChoiceDialog = BaseDialogFragment.showDialog(activity, CommonConfirmDialog.class, bundle);
                permissionChoiceDialog.setListener(new CommonConfirmDialog.ChoiceListener() {
                    @Override
                    public void selectSubmit() {
                        // Submit runs only onEnd and does not open settings.
                        onEnd.run();
                    }
                    @Override
                    public void selectCancel() {
                        // The cancel button, labelled 去设置, opens the settings page first and then
                        // runs onCancel.
                        openAppSettings(activity);
                        onCancel.run();
                    }
                });
            }else{
                onCancel.run();
            }
        }else{
            onCancel.run();
        }
    }

    /**
     * 申请权限，先弹出说明对话框，被拒绝时提示前往设置中开启
     */
    public void requestWithRationale(final FragmentActivity activity, List<String> permissions, String unOpenPermission,
                                     final PermissionCallback callback) {
        // A null list is treated as empty, which yields no labels and reports open with an empty
        // list.
        if(permissions == null) permissions = new ArrayList<>();
        // On Android 13 or later this can remove and add entries in the passed list, so that list
        // must be mutable when it holds a storage permission; the returned list is what gets
        // requested and reported.
        List<String> per4Android13List = replaceStoragePermissions(permissions);

        StringBuffer sb = new StringBuffer();
        sb.append("申请");
        sb = appendPermissionNames(per4Android13List, sb);
        // The text ends with 、 only when at least one ungranted permission has a label; otherwise,
        // including when every ungranted one is unlabelled, no dialog appears and open is
        // reported. Example: ungranted CAMERA and RECORD_AUDIO give 申请相机、录音、, which becomes
        // 申请相机、录音的权限，以支持视频通话功能。 for unOpenPermission 视频通话.
        if(sb.toString().endsWith("、")){
            sb = new StringBuffer().append(sb.toString().substring(0, sb.toString().length() - 1));
            Bundle bundle = new Bundle();
            sb.append("的权限，");
            // For 实名认证 the generated text is replaced by a fixed camera notice.
            if("实名认证".equals(unOpenPermission)){
                bundle.putString("content", "即将前往由阿里云提供的实人认证服务页面，是否允许申请相机权限以支持认证服务");
            }else{
                bundle.putString("content", sb.toString() + "以支持" + unOpenPermission + "功能。");
            }
            PermissionTipDialog dialog = BaseDialogFragment.showDialog(activity, PermissionTipDialog.class, bundle);
            dialog.setListener(new PermissionTipDialog.Listener() {
                @Override
                public void onSubmit() {
                    // PermissionRequest2 emits one Boolean for the whole array; true reports open,
                    // false takes the denial branch.
                    new PermissionRequest2(activity)
                            .request(per4Android13List.toArray(new String[per4Android13List.size()]))
                            .subscribe(booleanOpen -> {
                                if (booleanOpen) {
                                    if (callback != null) {
                                        callback.open(per4Android13List);
                                    }
                                } else {
                                    // Labels are rebuilt after the system request, so only
                                    // permissions that are still ungranted are named, without the
                                    // 申请 prefix.
                                    StringBuffer noOpenPermissionName = new StringBuffer();
                                    noOpenPermissionName = appendPermissionNames(per4Android13List, noOpenPermissionName);
                                    if (noOpenPermissionName.toString().endsWith("、")) {
                                        noOpenPermissionName = new StringBuffer().append(noOpenPermissionName.toString().substring(0, noOpenPermissionName.toString().length() - 1));
                                    }
                                    if (callback != null) {
                                        callback.notOpen(per4Android13List, noOpenPermissionName.toString());
                                    }
                                    // The tip is shown on the activity from getSecondTopActivity
                                    // rather than the activity passed in, and only after the
                                    // callback has run.
                                    openVoiceVideoTip(PermissionRequester.this, ActivityStack.getInstance().getSecondTopActivity(), noOpenPermissionName.toString());
                                }
                            });

                }

                @Override
                public void cancel() {
                    if (callback != null) {
                        callback.notOpen(per4Android13List, "拒绝了");
                    }
                }
            });
        }else{
            if (callback != null) {
                callback.open(per4Android13List);
            }
        }
    }


    /**
     * Shows a type 1 tip, which makes PermissionTipDialog drop its 是否允许 prefix; confirming opens
     * the app settings page. Example: 相机 gives the app name followed by 音视频通话需要相机权限，请前往设置中开启.
     */
    public final void showVoiceVideoTip(FragmentActivity activity, String unOpenPermission) {

        Bundle bundle = new Bundle();
        bundle.putString("content", "音视频通话需要" + unOpenPermission + "权限，请前往设置中开启");
        bundle.putInt("type", 1);
        PermissionTipDialog dialog = BaseDialogFragment.showDialog(activity, PermissionTipDialog.class, bundle);
        dialog.setListener(new PermissionTipDialog.Listener() {
            @Override
            public void onSubmit() {
                openAppSettings(activity);
            }
            @Override
            public void cancel() {
                dialog.dismissAllowingStateLoss();
            }
        });
    }

    /**
     * 申请权限从Activity中
     */
    public void requestPermissionsFromActivity(
            final Activity activityFromOut,
            List<String> permissions,
            String unOpenPermission,
            final PermissionCallback callback
    ) {
        // The tip dialog needs a FragmentActivity, so any other activity is swapped for the top
        // activity from ActivityStack.
        FragmentActivity activity = activityFromOut instanceof FragmentActivity
                ? (FragmentActivity) activityFromOut
                : ActivityStack.getInstance().getTopActivity();
        requestPermissionList(activity, permissions, unOpenPermission, callback);
    }

    /**
     * 申请权限从Activity中
     */
    public void requestPermissionsArray(
            final Activity activity,
            String[] permissions, String unOpenPermission, PermissionCallback callback) {
        // Copying into an ArrayList means the Android 13 rewrite edits this copy and never the
        // caller's array.
        List<String> permissionList = new ArrayList<>();
        Collections.addAll(permissionList, permissions);
        requestPermissionsFromActivity(activity, permissionList, unOpenPermission, callback);
    }

    /**
     * 申请权限
     */
    public void requestPermissionList(final FragmentActivity activity, List<String> permissions,
                                      String unOpenPermission, final PermissionCallback callback) {

        // A null list becomes empty and reports open without a dialog.
        if(permissions == null) permissions = new ArrayList<>();

        // 当是android13或者更高的版本需要将读取存储权限替换成图片、音频、视频的读取权限
        List<String> per4Android13List = replaceStoragePermissions(permissions);

        StringBuffer sb = new StringBuffer();
        sb.append("申请");
        sb = appendPermissionNames(per4Android13List, sb);
        // The label and wording rules match requestWithRationale; only the confirmation handling
        // moves into PermissionDialogListener.
        if(sb.toString().endsWith("、")){
            sb = new StringBuffer().append(sb.toString().substring(0, sb.toString().length() - 1));
            Bundle bundle = new Bundle();
            sb.append("的权限，");
            if("实名认证".equals(unOpenPermission)){
                bundle.putString("content", "即将前往由阿里云提供的实人认证服务页面，是否允许申请相机权限以支持认证服务");
            }else{
                bundle.putString("content", sb.toString() + "以支持" + unOpenPermission + "功能。");
            }
            PermissionTipDialog dialog = BaseDialogFragment.showDialog(activity, PermissionTipDialog.class, bundle);
            dialog.setListener(new PermissionDialogListener(this, activity, per4Android13List, callback));
        }else{
            if (callback != null) {
                callback.open(per4Android13List);
            }
        }
    }

    /**
     * Carries the activity, rewritten list and callback from the tip dialog to the system request;
     * it keeps the requester in its own field, which PermissionResultHandler uses for
     * appendPermissionNames.
     */
    private class PermissionDialogListener implements PermissionTipDialog.Listener {

        private final PermissionRequester requester;
        private final FragmentActivity activity;
        private final List permissionList;
        private final PermissionCallback callback;

        PermissionDialogListener(PermissionRequester permissionRequester, FragmentActivity activity, List per4Android13List, PermissionCallback callback) {
            requester = permissionRequester;
            this.activity = activity;
            permissionList = per4Android13List;
            this.callback = callback;
        }

        @Override
        public void onSubmit() {
            // The raw List holds only the strings returned by replaceStoragePermissions, so it
            // converts to a String array.
            new PermissionRequest2(activity)
                    .request((String[]) permissionList.toArray(new String[permissionList.size()]))
                    .subscribe(new PermissionResultHandler(this));
        }

        @Override
        public void cancel() {
            // Declining the tip reports notOpen without any system request.
            if (callback != null) {
                callback.notOpen(permissionList, "拒绝了");
            }
        }


        /**
         * Turns the request's Boolean into a callback, reading the callback and list through the
         * listener it is given.
         */
        private class PermissionResultHandler implements Consumer<Boolean> {

            private final PermissionDialogListener dialogListener;

            PermissionResultHandler(PermissionDialogListener listener) {
                dialogListener = listener;
            }

            @Override
            public void accept(Boolean booleanOpen) {
                if (booleanOpen) {
                    if (dialogListener.callback != null) {
                        dialogListener.callback.open(dialogListener.permissionList);
                    }
                } else {
                    // Example: a still-ungranted CAMERA gives 未获得相机权限,请去权限管理中授予相关权限, which is
                    // shown as a toast and passed unchanged as the notOpen text.
                    StringBuffer noOpenPermissionName = new StringBuffer();
                    noOpenPermissionName.append("未获得");
                    noOpenPermissionName = dialogListener.requester.appendPermissionNames(dialogListener.permissionList, noOpenPermissionName);
                    // With no label the text reads 未获得权限,请去权限管理中授予相关权限, because only a trailing 、
                    // is trimmed.
                    if (noOpenPermissionName.toString().endsWith("、")) {
                        noOpenPermissionName = new StringBuffer().append(noOpenPermissionName.toString().substring(0, noOpenPermissionName.toString().length() - 1));
                    }
                    noOpenPermissionName.append("权限,请去权限管理中授予相关权限");
                    ToastUtil.showMessage(noOpenPermissionName.toString());
                    if (dialogListener.callback != null) {
                        dialogListener.callback.notOpen(dialogListener.permissionList, noOpenPermissionName.toString());
                    }
                }
            }
        }
    }

    /**
     * Appends one label ending in 、 for each ungranted permission, in list order, and returns the
     * same buffer; granted or unlisted permissions add nothing. Fine and coarse location share a
     * label, so both ungranted give 手机定位、手机定位、. Grants are checked against AppGlobals.context, not
     * the caller's activity.
     */
    public StringBuffer appendPermissionNames(List<String> perList, StringBuffer sb) {
        for (int i = 0; i < perList.size(); i++) {
            if (!isPermissionGranted(AppGlobals.context, perList.get(i))) {
                switch (perList.get(i)) {
                    case Manifest.permission.ACCESS_FINE_LOCATION:
                    case Manifest.permission.ACCESS_COARSE_LOCATION:
                        sb.append("手机定位、");
                        break;
                    case Manifest.permission.READ_EXTERNAL_STORAGE:
                        sb.append("读取文件权限、");
                        break;
                    case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                        sb.append("读写文件权限、");
                        break;
                    case Manifest.permission.READ_CONTACTS:
                        sb.append("读取联系人权限、");
                        break;
                    case Manifest.permission.WRITE_CONTACTS:
                        sb.append("写入联系人权限、");
                        break;
                    case Manifest.permission.CAMERA:
                        sb.append("相机、");
                        break;
                    case Manifest.permission.RECORD_AUDIO:
                        sb.append("录音、");
                        break;
                    case Manifest.permission.MODIFY_AUDIO_SETTINGS:
                        sb.append("修改声音设置、");
                        break;
                    case Manifest.permission.READ_PHONE_STATE:
                        sb.append("获取手机状态（包括手机号码、IMEI、IMSI等）、");
                        break;
                    case Manifest.permission.READ_MEDIA_IMAGES:
                        sb.append("读写图片文件权限、");
                        break;
                    case Manifest.permission.READ_MEDIA_AUDIO:
                        sb.append("读写音频文件权限、");
                        break;
                    case Manifest.permission.READ_MEDIA_VIDEO:
                        sb.append("读写视频文件权限、");
                        break;
                }
            }
        }
        return sb;
    }


    public boolean isPermissionGranted(Context context, String permission) {
        // Any result other than PERMISSION_DENIED counts as granted.
        return ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_DENIED;
    }

    /**
     * 检查是否拥有所有的权限
     */
    public static boolean hasAllPermissions(Context context, String[] permissions) {
        // An empty array returns true; the loop stops at the first denied permission.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    // 打开应用权限设置页面
    public static void openAppSettings(Activity activity) {
        // Targets this app's details page in system settings; the flags start it in a new task
        // that keeps no history entry and stays out of recents.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:"+ activity.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivity(intent);
    }





    /**
     * 当是android13或者更高的版本需要将读取存储权限替换成
     * Manifest.permission.READ_MEDIA_IMAGES,// 针对android13或者更新的版本 读写图片权限
     * Manifest.permission.READ_MEDIA_AUDIO,// 针对android13或者更新的版本 读写音频文件权限
     * Manifest.permission.READ_MEDIA_VIDEO,// 针对android13或者更新的版本 读写视频文件权限
     */
    @NonNull
    public static List<String> replaceStoragePermissions(List<String> permissions) {
        // A new list is always returned; below Android 13 it is a plain copy.
        List<String> per4Android13List = new ArrayList<>();
        if (VersionUtils.isAndroidTiramisuOrLater()) {
            boolean isUpdate = false;
            // List.remove(Object) drops only the first match. Example: [CAMERA,
            // READ_EXTERNAL_STORAGE] becomes [CAMERA, READ_MEDIA_IMAGES, READ_MEDIA_AUDIO,
            // READ_MEDIA_VIDEO].
            if(permissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE)){
                isUpdate = true;
                permissions.remove(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if(permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                isUpdate = true;
                permissions.remove(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            // 如果包含了文件权限，就进行替换
            if(isUpdate){
                permissions.add(Manifest.permission.READ_MEDIA_IMAGES);// 针对android13或者更新的版本 读写图片权限
                permissions.add(Manifest.permission.READ_MEDIA_AUDIO);// 针对android13或者更新的版本 读写音频文件权限
                permissions.add(Manifest.permission.READ_MEDIA_VIDEO);// 针对android13或者更新的版本 读写视频文件权限
            }
            per4Android13List.addAll(permissions);
        }else{
            per4Android13List.addAll(permissions);
        }
        return per4Android13List;
    }

}

// Stand-in for RongCloud IM kit's permission gate for message clicks: written from the app's calls.
package io.rong.imkit.manager;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

import io.rong.imkit.model.UiMessage;
import io.rong.imkit.utils.PermissionCheckUtil;
import io.rong.message.HQVoiceMessage;

/**
 * Before a click on a voice message, asks for the audio permission it needs; true when it had to
 * ask (the click waits), false when the click may go on.
 */
public class MessageProviderPermissionHandler {
    public static final int REQUEST_CODE_ITEM_PROVIDER_PERMISSIONS = 1100;
    private static final String[] VOICE_PERMISSIONS = {"android.permission.RECORD_AUDIO"};
    private static final MessageProviderPermissionHandler INSTANCE = new MessageProviderPermissionHandler();

    private UiMessage pendingMessage;

    public static MessageProviderPermissionHandler getInstance() {
        return INSTANCE;
    }

    public boolean handleMessageClickPermission(UiMessage message, Fragment fragment) {
        if (message == null || !(message.getContent() instanceof HQVoiceMessage) || fragment == null || fragment.getContext() == null) {
            return false;
        }
        if (PermissionCheckUtil.checkPermissions(fragment.getContext(), VOICE_PERMISSIONS)) {
            return false;
        }
        pendingMessage = message;
        fragment.requestPermissions(VOICE_PERMISSIONS, REQUEST_CODE_ITEM_PROVIDER_PERMISSIONS);
        return true;
    }

    public void onRequestPermissionsResult(Activity activity, String[] permissions, int[] grantResults) {
        boolean granted = grantResults != null && grantResults.length > 0;
        if (grantResults != null) {
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
        }
        if (!granted && activity != null) {
            PermissionCheckUtil.showRequestPermissionFailedAlter(activity, permissions, grantResults);
        }
        pendingMessage = null;
    }
}

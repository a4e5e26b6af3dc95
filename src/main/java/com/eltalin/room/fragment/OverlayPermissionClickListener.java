/*
 * Dialog button handler that closes the dialog and opens the system screen where this app can be
 * granted permission to draw over other apps. The screen is started for a result with request code
 * 273 on the fragment's activity, so the result handler has to match on 273.
 */
package com.eltalin.room.fragment;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.util.AppContextHolder;

import alert.SystemAlertDialog;

class OverlayPermissionClickListener implements SystemAlertDialog.ClickListener {
    OverlayPermissionClickListener(ChatRoomBaseFragment2 fragment) {
        this.fragment = fragment;
    }
    private final ChatRoomBaseFragment2 fragment;
    @Override
    public void onClick(SystemAlertDialog dialog) {
        dialog.dismiss();
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + AppContextHolder.getContext().getPackageName()));
        fragment.getActivity().startActivityForResult(intent, 273);
    }
}

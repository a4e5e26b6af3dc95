/*
 * Reacts to system download-complete broadcasts. When the finished download's id equals the
 * "task_id" stored through SpUtil and a non-empty "path" is also stored, it opens UpdateDialog on
 * the top activity, with a bundle flag that marks it as a silent Wi-Fi download.
 */
package com.eltalin.base.dialog.loadapk;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.util.ActivityStack;

import app.download.util.SpUtil;
import app.download.util.UpdateDialog;

import com.eltalin.base.base.BaseDialogFragment;

public class DownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction() != null) {
            if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                // 下载状态
                if (SpUtil.getDefaultLong("task_id", -1L) == intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)) {
                    if (!isNullOrEmpty(SpUtil.getDefaultString("path", null))) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("intent_iswifisilentdown", true);
                        BaseDialogFragment.showDialog(ActivityStack.getInstance().getTopActivity(), UpdateDialog.class, bundle);
                    }
                }
            }
        }
    }

    /**
     * Null and zero-length count as empty; a string of only spaces counts as non-empty.
     */
    public static boolean isNullOrEmpty(@Nullable CharSequence string) {
        return string == null || string.length() == 0;
    }
}

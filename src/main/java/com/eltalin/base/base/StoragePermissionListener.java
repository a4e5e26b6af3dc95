/*
 * Holds one web download request, namely the activity, MIME type, URL and size, while storage
 * permission is asked, then acts on the answer. With permission, APK downloads are looked up in
 * FileCacheManager's webview directory through a DownloadResultListener; any other file is handed
 * to an external browser. Refusal only shows a toast.
 */
package com.eltalin.base.base;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.eltalin.base.R;
import com.eltalin.guaizhu.pbase.util.ToastUtil;

import download.FileCacheManager;

import app.permission.PermissionRequester;

import java.util.List;

public class StoragePermissionListener implements PermissionRequester.PermissionCallback {
    public final String url;
    public final long size;
    public final String mimeType;
    public final BaseWebViewActivity activity;

    public StoragePermissionListener(BaseWebViewActivity activity, String mimeType, String url, long size) {
        this.activity = activity;
        this.mimeType = mimeType;
        this.url = url;
        this.size = size;
    }

    @Override
    public void notOpen(List<String> permissions, String content) {
        ToastUtil.showMessage("未获取到存储权限，无法下载");
    }

    @Override
    public void open(List<String> permissions) {
        // A download counts as an APK by its MIME type or by a URL ending in "apk"; mimeType is
        // never null because downloadWithPermission defaults an empty one.
        if (mimeType.equals("application/vnd.android.package-archive") || url.endsWith("apk")) {
            FileCacheManager.getInstance().getCachedFile(FileCacheManager.webviewDir, url, new DownloadResultListener(this));
        } else {
            ToastUtil.showMessage("暂不支持此下载，正在跳转浏览器下载...");
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtil.showMessage(R.string.not_found_browser);
            }
        }
    }
}

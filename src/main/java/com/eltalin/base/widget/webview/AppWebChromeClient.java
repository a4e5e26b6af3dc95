/*
 * Connects a WebView's page-level requests to Android UI and permissions. It answers geolocation
 * prompts with a dialog and grants camera, microphone and protected-media access only where the
 * app already holds the permission. It forwards load progress to the listener. For file inputs it
 * chooses runtime permissions from the first accept type and asks PermissionRequester for them.
 * Once they are granted, it opens the camera helper, starts video recording, shows an album video
 * picker or launches a generic chooser. Only the album path answers the ValueCallback here; the
 * other paths return through the host Activity's onActivityResult, and the listener receives the
 * callback first.
 */
package com.eltalin.base.widget.webview;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.FileUtils;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.GeolocationPermissions;
import android.webkit.MimeTypeMap;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import app.permission.PermissionRequester;

import app.util.TaskDispatcher;

import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.VideoSingleWrapper;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.album.util.AlbumUtils;

import image.ImageCropHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class AppWebChromeClient extends WebChromeClient {
    /**
     * Request code for the generic chooser; the host Activity must match it in onActivityResult to
     * deliver the picked file.
     */
    public static final int FILE_CHOOSER_RESULT_CODE = 1;
    /**
     * Request code passed to startCameraRecordIntent for video capture, also matched by the host
     * Activity.
     */
    public static final int RECORD_VIDEO = 2;

    private final OnWebChromeListener mListener;
    /**
     * Used for dialogs, startActivityForResult, permission checks, the content resolver and the
     * cache directory.
     */
    private final Activity mContext;

    public AppWebChromeClient(Activity activity, OnWebChromeListener onWebChromeListener) {
        mContext = activity;
        this.mListener = onWebChromeListener;
    }

    /**
     * 选择视频
     */
    private void selectVideoIntent(ValueCallback<Uri[]> valueCallback) {
        // Album picker limited to a single video, with no camera entry, a 4-column grid and a dark
        // themed title bar.
        VideoSingleWrapper videoSingleWrapper = Album.video(mContext)
                .singleChoice().camera(false)
                .columnCount(4)
                .widget(Widget.newDarkBuilder(mContext)
                        .title("选择视频")
                        .build());

        // The result is handled through postNormal so the copy below does not block the UI, and
        // most answers to the WebView are posted back with postMain.
        videoSingleWrapper.onResult(list -> TaskDispatcher.postNormal(() -> {
                    String path = list.get(0).getPath();
                    String mimeType = list.get(0).getMimeType();

                    if (list.isEmpty()) {
                        valueCallback.onReceiveValue(null);
                    } else {
                        // A bare filesystem path is wrapped directly as a Uri, while content and
                        // file URIs are copied into the cache directory first.
                        if (!path.startsWith("content") && !path.startsWith("file")) {
                            TaskDispatcher.postMain(() -> valueCallback.onReceiveValue(new Uri[]{AlbumUtils.getUri(mContext, new File(path))}));
                        } else {
                            ContentResolver contentResolver = mContext.getContentResolver();
                            try {
                                InputStream inputStream = contentResolver.openInputStream(Uri.parse(path));
                                // A null stream ends with a toast and a null result, so the
                                // WebView is not left waiting for an answer.
                                if (inputStream == null) {
                                    TaskDispatcher.postMain(() -> ToastUtil.showMessage("文件上传失败"));
                                    TaskDispatcher.postMain(() -> valueCallback.onReceiveValue(null));
                                    return;
                                }
                                MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                                // The temp file name takes its extension from the MIME type;
                                // "video/mp4" gives a name like "1712345678901_temp.mp4".
                                String extension = mimeTypeMap.getExtensionFromMimeType(mimeType);
                                File tempFile = new File(mContext.getCacheDir(), System.currentTimeMillis() + "_temp" + "." + extension);
                                // FileUtils.copy exists only from API 29. Older versions copy by
                                // hand in 512-byte chunks, and try-with-resources closes both
                                // streams.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    OutputStream outputStream = new FileOutputStream(tempFile);
                                    FileUtils.copy(inputStream, outputStream);
                                    outputStream.close();
                                    inputStream.close();
                                } else {
                                    try (InputStream in = inputStream; OutputStream os = new FileOutputStream(tempFile)) {
                                        byte[] buffer = new byte[512];
                                        int len = in.read(buffer);
                                        while (len != -1) {
                                            os.write(buffer, 0, len);
                                            len = in.read(buffer);
                                        }
                                    }
                                }
                                // The cached copy, not the original URI, is what the page
                                // receives.
                                TaskDispatcher.postMain(() -> valueCallback.onReceiveValue(new Uri[]{AlbumUtils.getUri(mContext, tempFile)}));
                            } catch (IOException e) {
                                e.printStackTrace();
                                // Any read or write failure answers null so the page can retry.
                                TaskDispatcher.postMain(() -> valueCallback.onReceiveValue(null));
                            }
                        }
                    }
                })
        );

        // Cancelling answers null for the same reason; start() then shows the picker.
        videoSingleWrapper.onCancel(s -> valueCallback.onReceiveValue(null)).start();
    }

    /**
     * 摄像机
     */
    private void startCameraIntent() {
        // Photo capture goes through ImageCropHelper, and its result comes back through the
        // Activity rather than through a callback here.
        ImageCropHelper.openCamera(mContext);
    }

    private void startCameraRecordIntent(int requestCode) {
        // Quality extra 1 asks for high quality, and the duration limit is 60 seconds.
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60);
        mContext.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        super.onGeolocationPermissionsShowPrompt(origin, callback);
        // No dialog is shown on a finishing Activity; the origin is denied at once.
        if (mContext.isFinishing()) {
            callback.invoke(origin, false, false);
            return;
        }
        // Each button and cancel path invokes the callback exactly once. The third argument is
        // false, so the choice is not remembered and the prompt returns on the next request.
        new AlertDialog.Builder(mContext)
                .setMessage(origin + " 请求获取您的位置信息")
                .setPositiveButton("允许", (dialog, which) -> callback.invoke(origin, true, false))
                .setNegativeButton("拒绝", (dialog, which) -> callback.invoke(origin, false, false))
                .setOnCancelListener(dialog -> callback.invoke(origin, false, false))
                .show();

    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // Web resource names are mapped to Android permissions. Protected media ID has no runtime
        // permission, so it is carried through under its own name.
        String[] resources = request.getResources();
        ArrayList<String> requestedPermissions = new ArrayList<>();
        ArrayList<String> grantedResources = new ArrayList<>();
        for (String r : resources) {
            switch (r) {
                case PermissionRequest.RESOURCE_VIDEO_CAPTURE:
                    requestedPermissions.add(Manifest.permission.CAMERA);
                    break;
                case PermissionRequest.RESOURCE_AUDIO_CAPTURE:
                    requestedPermissions.add(Manifest.permission.RECORD_AUDIO);
                    break;
                case PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID:
                    requestedPermissions.add(PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID);
                    break;
            }
        }
        // Only permissions already granted are kept, and protected media always passes; nothing is
        // requested here. For example, video plus audio with only CAMERA held grants just
        // RESOURCE_VIDEO_CAPTURE.
        for (int i = 0; i < requestedPermissions.size(); ++i) {
            if (requestedPermissions.get(i).equals(PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID)
                    || ContextCompat.checkSelfPermission(mContext, requestedPermissions.get(i)) == PackageManager.PERMISSION_GRANTED) {
                switch (requestedPermissions.get(i)) {
                    case Manifest.permission.CAMERA:
                        grantedResources.add(PermissionRequest.RESOURCE_VIDEO_CAPTURE);
                        break;
                    case Manifest.permission.RECORD_AUDIO:
                        grantedResources.add(PermissionRequest.RESOURCE_AUDIO_CAPTURE);
                        break;
                    case PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID:
                        grantedResources.add(PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID);
                        break;
                }
            }
        }
        // If nothing survives the check, the whole request is denied.
        if (grantedResources.isEmpty()) {
            request.deny();
        } else {
            request.grant(grantedResources.toArray(new String[0]));
        }
    }


    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // The listener is optional; progress is the WebView's value from 0 to 100.
        if (mListener != null) {
            mListener.onProgressChanged(newProgress);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Storage read and write are the default for empty or unrecognised accept types.
        String[] permissionStr = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        String acceptType = fileChooserParams.getAcceptTypes()[0];
        if (!TextUtils.isEmpty(acceptType)) {
            if ("image/*".equals(acceptType)) {
                permissionStr = new String[]{
                        Manifest.permission.CAMERA
                };
            } else if ("video/*".equals(acceptType)) {
                // Video capture needs the camera, and picking a stored video needs storage.
                if (fileChooserParams.isCaptureEnabled()) {
                    permissionStr = new String[]{
                            Manifest.permission.CAMERA
                    };
                } else {
                    permissionStr = new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    };
                }
            }
        }

        // The permission result arrives asynchronously, so every path below must eventually answer
        // filePathCallback or hand it to the host.
        PermissionRequester.getInstance().requestPermissionsArray(mContext, permissionStr, "图片、语音、视频文件选择上传", new PermissionRequester.PermissionCallback() {
            @Override
            public void notOpen(List<String> requestList, String permission) {
                // When permission is refused, the page gets null so another chooser can open
                // later.
                ToastUtil.showMessage("请去设置里面打开相关权限");
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                }
            }

            @Override
            public void open(List<String> permissions) {
                // The host receives the callback before anything launches, so it can complete it
                // from onActivityResult.
                if (mListener != null) {
                    mListener.onShowFileChooser(filePathCallback);
                }

                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                // The accept type is re-read here, shadowing the outer variable with the same
                // value.
                String acceptType = fileChooserParams.getAcceptTypes()[0];
                if (!TextUtils.isEmpty(acceptType)) {
                    // The narrowed type only matters for the generic chooser fall-through below.
                    intent.setType(acceptType);
                    if ("image/*".equals(acceptType)) {
                        startCameraIntent();
                        return;
                    } else if ("video/*".equals(acceptType)) {
                        if (fileChooserParams.isCaptureEnabled()) {
                            // A recorded video returns with the RECORD_VIDEO code to the host
                            // Activity.
                            startCameraRecordIntent(RECORD_VIDEO);
                        } else {
                            selectVideoIntent(filePathCallback);
                        }
                        return;
                    }
                }
                mContext.startActivityForResult(Intent.createChooser(intent, "选择文件"), FILE_CHOOSER_RESULT_CODE);
            }
        });
        // Returning true tells the WebView this client takes charge of answering filePathCallback.
        return true;
    }

    /**
     * Callbacks the hosting screen implements to show progress and finish file uploads.
     */
    public interface OnWebChromeListener {
        void onProgressChanged(int progress);

        void onShowFileChooser(ValueCallback<Uri[]> filePathCallback);

        void onOpenFileChooser(ValueCallback<Uri> uploadMsgs);
    }

}

/*
 * Base screen that hosts one web page in a WebView; subclasses supply the URL, load parameters,
 * cookie policy and handlers for the payment, routing and navigation requests raised by the page's
 * web client. installViews wires the progress bar, chrome client and web client, then loads the
 * page. File-chooser callbacks captured by the chrome client wait in fields until onActivityResult
 * answers them, and content URIs are first copied into the cache directory on a background task.
 * Page downloads go through a storage permission request and StoragePermissionListener; APKs run
 * through ApkDownloader with this activity as listener, showing progress in a LoadingDialog and
 * installing on success. The downloading, totalSize, waitingInstallPermission and pendingApkFile
 * fields carry state between these callbacks and onResume.
 */
package com.eltalin.base.base;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.FileUtils;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.eltalin.base.R;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.config.HttpUrlManager;
import com.eltalin.base.rxbus.main.WebViewEvent;
import com.eltalin.base.widget.webview.AppWebChromeClient;
import com.eltalin.base.widget.webview.AppWebViewClient;
import com.eltalin.base.widget.webview.BaseWebView;
import com.eltalin.commonwidget.LoadingDialog;
import com.eltalin.guaizhu.pbase.util.ToastUtil;

import app.download.util.ApkDownloader;
import app.download.util.UpdateDialog;
import app.dialog5.CommonConfirmDialog;
import app.permission.PermissionRequester;
import app.util.DisplayUtils;
import app.util.TaskDispatcher;
import download.FileCacheManager;
import image.ImageCropHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseWebViewActivity extends BaseActivity implements ApkDownloader.DownloadListener {
    public BaseWebView baseWebView;
    public ImageView errorBackView;
    public ProgressBar progressBar;
    public WebView webView;
    /** The page's header view, when its layout has one (the current layout has none). */
    public View headerView;
    public String url;
    /**
     * Single-URI chooser callback handed over by the chrome client; answered and cleared in
     * onActivityResult when filePathCallback is not set.
     */
    public ValueCallback<Uri> fileCallback;
    /**
     * Multi-URI chooser callback; every delivery path below passes a value or null to it and then
     * sets it to null.
     */
    public ValueCallback<Uri[]> filePathCallback;
    public LoadingDialog progressDialog;
    /**
     * Guards startDownload against a second concurrent download; reset by onSuccess and onFailure.
     */
    public boolean downloading = false;
    /**
     * Expected download size in bytes, or -1 when unknown; onProgress shows a percentage only when
     * it is known.
     */
    public float totalSize = -1f;
    /**
     * Set with pendingApkFile when install permission must be granted in system settings; onResume
     * finishes the install on return.
     */
    public boolean waitingInstallPermission;
    public File pendingApkFile;


    /**
     * Bound to the error overlay's back button, so a failed page can only be left by closing the
     * screen.
     */
    private void onErrorBackClick(View view) {
        finish();
    }

    @Override
    public void installViews() {
        // The page starts full screen with a white colour; adjustFullScreenLayout recomputes the
        // mode after back navigation.
        setFullScreen(true, R.color.white);
        progressBar = findViewById(R.id.progress_web_view);
        errorBackView = findViewById(R.id.iv_error_back);
        errorBackView.setOnClickListener(this::onErrorBackClick);
        url = getUrl();
        String params = getLoadParams();
        baseWebView = findViewById(R.id.activity_webview_layout);
        webView = baseWebView.getWebView();

        // The chrome client reports load progress and hands over the chooser callbacks, which are
        // only stored here and answered later in onActivityResult.
        webView.setWebChromeClient(new AppWebChromeClient(this, new AppWebChromeClient.OnWebChromeListener() {
            @Override
            public void onProgressChanged(int newProgress) {
                if (progressBar == null) {
                    return;
                }
                // Any progress below 100 shows and updates the bar; 100 hides it until the next
                // load starts.
                if (newProgress < 100) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onOpenFileChooser(ValueCallback<Uri> filePathCallback) {
                BaseWebViewActivity.this.fileCallback = filePathCallback;
            }

            @Override
            public void onShowFileChooser(ValueCallback<Uri[]> filePathCallback) {
                BaseWebViewActivity.this.filePathCallback = filePathCallback;
            }
        }));

        // Every download the page triggers is routed through the storage permission request first.
        webView.setDownloadListener(this::downloadWithPermission);
        // webViewClient is a field initialiser, so it already exists here; it only needs the
        // activity reference before being attached.
        webViewClient.setActivity(mActivity);
        webView.setWebViewClient(webViewClient);
        // Remote WebView debugging follows the app's debuggable flag, so it is on only in
        // debuggable builds.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        WebSettings webSettings = webView.getSettings();
        //设置webView访问file协议文件
        webSettings.setAllowFileAccessFromFileURLs(false);
        // Plain file access stays on while scripts in file URLs are denied access to other files
        // and to other origins.
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        // The load happens after all clients and settings are attached, so the first page's
        // progress and callbacks are seen.
        baseWebView.loadUrl(url, params);

        // For this one chat URL a waiting message is shown until the first page finishes, when the
        // web client's onPageFinished closes it.
        if (TextUtils.equals("https://service.example/chat?_type=wpa&qidian=true", url)) {
            // Math.random() * 5 + 5 lies in [5, 10), so the cast yields 5 to 9; for example 0.63
            // gives 8.15 and thus 8.
            int waitingCount = (int) (Math.random() * 5 + 5);
            showMProgress("您之前还有" + waitingCount + "位客户在等候，请稍后...");
        }
    }

    /**
     * Download listener for the WebView; contentLength travels on as the expected size, and
     * StoragePermissionListener decides what to do once permission is answered.
     */
    public final void downloadWithPermission(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        if (TextUtils.isEmpty(mimetype)) {
            mimetype = "application/octet-stream";   //下载时选择MIME_TYPE_BINARY, 在安卓平台上被当做二进制文件
        }
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The request and its MIME type, URL and length are packed into a
        // StoragePermissionListener so the permission result can act on them later.
        PermissionRequester.getInstance().requestWithRationale(mActivity, permissions, "文件保存", new StoragePermissionListener(this, mimetype, url, contentLength));
    }

    @Override
    public void onDestroy() {
        // Detaches from the ApkDownloader singleton so a running download no longer calls back
        // into this destroyed activity.
        ApkDownloader.getInstance().setListener(null);
        if (baseWebView != null) {
            baseWebView.onDestroy();
        }
        if (webView != null) {
            // The WebView is taken out of its parent before destroy; webView.getParent() must not
            // be null here or the cast line fails.
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.clearHistory();
            webView.destroy();
        }
        // Cookies are dropped only when the subclass asks for it, and they are cleared for the
        // whole app, not just this page.
        if (shouldClearCookies()) {
            CookieManager.getInstance().removeAllCookie();
        }
        // super.onDestroy runs last, after the WebView and listener have been released.
        super.onDestroy();
    }
    public abstract boolean shouldClearCookies();

    public void evaluateJs(String js) {
        if (webView == null) {
            return;
        }
        // Does nothing when the views are not yet installed; results go to onJsResult, which
        // ignores them.
        webView.evaluateJavascript(js, BaseWebViewActivity::onJsResult);
    }

    public static void onJsResult(String s) {

    }

    public abstract String getLoadParams();

    public abstract String getUrl();

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_webview;
    }


    @Override
    public void onResume() {
        super.onResume();
        // A WebViewEvent is posted on every resume, including the first one.
        RxBus.getDefault().post(new WebViewEvent());
        // Finishes an install deferred by installApk once the user returns from settings, provided
        // the APK is still on disk; the flag is cleared first so it runs once.
        if (waitingInstallPermission && pendingApkFile != null && pendingApkFile.exists()) {
            waitingInstallPermission = false;
            UpdateDialog.Companion.startInstallAct(this, pendingApkFile);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first walks the WebView history and recomputes the full-screen layout; with no
            // history left it closes any progress dialog and finishes.
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                adjustFullScreenLayout();
                return true;
            } else {
                closeProgress();
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Decides full screen from the initially loaded url, not the page now shown: an app HTTP base
     * URL prefix or the listed host means full screen, and a non-empty fullScreen query value
     * overrides both.
     */
    public void adjustFullScreenLayout() {
        try {
            if (webView != null) {
                String loginUrl = HttpUrlManager.getAppHttpUrl();
                boolean isFullScreen = false;
                if (url.startsWith(loginUrl) || url.contains("web.app.example")) {
                    isFullScreen = true;
                }
                String ifFullScreen = getQueryParam(url, "fullScreen");
                // Only the value "full" keeps full screen; for example "?fullScreen=half" turns it
                // off even for an app URL.
                if (ifFullScreen != null && !"".equals(ifFullScreen)) {
                    isFullScreen = "full".equals(ifFullScreen);
                }
                setFullScreen(isFullScreen);
                // In full screen the bar and back button are pushed down by the status bar height
                // so they are not drawn under it; both views must sit in a FrameLayout for the
                // casts.
                if (isFullScreen) {
                    if (progressBar != null) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) progressBar.getLayoutParams();
                        layoutParams.topMargin = DisplayUtils.getStatusBarHeight(this);
                        progressBar.setLayoutParams(layoutParams);
                    }

                    if (errorBackView != null) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) errorBackView.getLayoutParams();
                        layoutParams.topMargin = DisplayUtils.getStatusBarHeight(this);
                        errorBackView.setLayoutParams(layoutParams);
                    }
                }
            }

        } catch (Exception e) {

        }
    }


    /**
     * Returns the value of the first parameter named paramName, or "" when the URL is null, empty
     * or lacks it.
     */
    public final String getQueryParam(String url, String paramName) {
        String param = "";
        if (url == null || "".equals(url)) {
            return param;
        }
        // Without a "?" indexOf gives -1 and the whole URL is scanned; for "a?x=1&fullScreen=full"
        // the parts are "x=1" and "fullScreen=full", giving "full".
        String paramStr = url.substring(url.indexOf("?") + 1);
        String[] split = paramStr.split("&");
        for (String p : split) {
            if (p.startsWith(paramName + "=")) {
                // The value runs up to the next "&" or the end of the string and is not
                // URL-decoded.
                param = p.substring(paramName.length() + 1);
                break;
            }
        }
        return param;
    }

    public void onWebPageFinished(WebView view, String url) {

    }

    /**
     * Bridges the web client's page events to this activity: most calls are forwarded to the
     * abstract methods that subclasses implement.
     */
    public final AppWebViewClient webViewClient = new AppWebViewClient(this, new AppWebViewClient.WebViewListener() {
        @Override
        public void onPageFinished(WebView view, String url) {
            // The subclass hook runs before closeProgress, so the progress dialog is still open
            // while the hook runs.
            onWebPageFinished(view, url);
            BaseWebViewActivity.this.closeProgress();
        }

        @Override
        public void finish() {
            BaseWebViewActivity.this.finish();
        }

        @Override
        public void turnByARouter(String routerPath) {
            BaseWebViewActivity.this.navigateByARouter(routerPath);
        }

        @Override
        public void turnAlipay(String url) {
            BaseWebViewActivity.this.turnToAlipay(url);
        }

        @Override
        public void turnOpenBrowser(String url) {
            // A URL the page wants opened outside goes to whatever app handles ACTION_VIEW; with
            // none installed the user gets a toast instead.
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                BaseWebViewActivity.this.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtil.showMessage(R.string.not_found_browser);
            }
        }

        @Override
        public void turnOtherPage(String url, Map<String, String> retParamMap) {
            BaseWebViewActivity.this.navigateToOtherPage(url, retParamMap);
        }

        @Override
        public void turnWeixinPay(String params) {
            BaseWebViewActivity.this.startWeixinPay(params);
        }

        @Override
        public void turnWXInfo(String wxInfo) {
            BaseWebViewActivity.this.navigateToWxInfo(wxInfo);
        }

        @Override
        public void onPageLoadError() {
            // Shows the error overlay whose back button finishes the screen.
            BaseWebViewActivity.this.findViewById(R.id.fl_webview_page_error).setVisibility(View.VISIBLE);
        }

        @Override
        public void showMountsAnim(String anim) {
            BaseWebViewActivity.this.showMountAnimation(anim);
        }
    });


    public abstract void startWeixinPay(String params);

    public abstract void navigateByARouter(String routerPath);

    public abstract void turnToAlipay(String url);

    public abstract void navigateToWxInfo(String wxInfo);

    public abstract void navigateToOtherPage(String url, Map<String, String> retParamMap);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives the window a transparent pixel format right after creation.
        getWindow().setFormat(PixelFormat.TRANSPARENT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the three chooser-related request codes are handled here, so other results just
        // reach the superclass.
        if ((requestCode == AppWebChromeClient.FILE_CHOOSER_RESULT_CODE || requestCode == AppWebChromeClient.RECORD_VIDEO) || requestCode == ImageCropHelper.REQUEST_CAMERA) {
            try {
                // Nothing is pending when neither callback was handed over by the chrome client,
                // so the result is ignored.
                if (fileCallback == null && filePathCallback == null) {
                    return;
                }

                Uri result = null;
                if (data != null && resultCode == Activity.RESULT_OK) {
                    result = data.getData();
                }
                // The multi-URI callback takes precedence; the single-URI one gets the data URI,
                // or null when cancelled or empty.
                if (filePathCallback != null) {
                    handleFileChooserResult(requestCode, resultCode, data);
                } else if (fileCallback != null) {
                    fileCallback.onReceiveValue(result);
                    fileCallback = null;
                }
            } catch (Exception e) {

            }
        }

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void handleFileChooserResult(int requestCode, int resultCode, Intent data) {
        // Camera results use the crop helper's output URI; picker results come either as ClipData
        // (several files) or as a single data string.
        if ((requestCode == AppWebChromeClient.FILE_CHOOSER_RESULT_CODE || requestCode == AppWebChromeClient.RECORD_VIDEO || requestCode == ImageCropHelper.REQUEST_CAMERA)
                && (filePathCallback != null)) {
            if (resultCode == Activity.RESULT_OK) {
                //处理onShowFileChooser方法
                if (requestCode == ImageCropHelper.REQUEST_CAMERA) {
                    // The crop helper is called with zero sizes; a non-empty path means the camera
                    // produced a file at getOutputUri().
                    String path = ImageCropHelper.getCropResultPath(this, requestCode, resultCode, data, false, 0, 0, 0, 0);
                    if (!TextUtils.isEmpty(path)) {
                        Uri uri = ImageCropHelper.getOutputUri();
                        Uri[] uris = {uri};
                        filePathCallback.onReceiveValue(uris);
                    } else {
                        filePathCallback.onReceiveValue(null);
                    }
                    filePathCallback = null;
                } else {
                    // RESULT_OK without an Intent still answers the page, with null.
                    if (data == null) {
                        deliverFileUris(null);
                        return;
                    }
                    String dataString = data.getDataString();
                    ClipData clipData = data.getClipData();
                    // For a multi-select every item's URI is passed on in order, so the page
                    // receives all chosen files at once.
                    if (clipData != null) {
                        Uri uris[] = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            uris[i] = clipData.getItemAt(i).getUri();
                        }
                        deliverFileUris(uris);
                    } else if (dataString != null) {
                        // A single picked URI is copied off the main thread, as reading a content
                        // stream can block.
                        TaskDispatcher.postNormal(() -> copyContentUriToCache(dataString));
                    }
                }
            } else { //上传取消后置空恢复选择文件能力
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
        }
    }

    private void copyContentUriToCache(String dataString) {
        // Anything that is neither a content nor a file URI is passed to the page unchanged.
        if (!dataString.startsWith("content") && !dataString.startsWith("file")) {
            TaskDispatcher.postMain(() -> deliverFileUri(dataString));
            return;
        }
        ContentResolver resolver = getContentResolver();
        try {
            String[] proj = {MediaStore.Images.Media.DISPLAY_NAME};
            Cursor dataCursor = resolver.query(Uri.parse(dataString), proj, null, null, null);
            // When the resolver returns no cursor the URI itself is delivered instead of a cached
            // copy.
            if (dataCursor == null) {
                Uri[] uris = {Uri.parse(dataString)};
                TaskDispatcher.postMain(() -> deliverFileUris(uris));
                return;
            }

            // The cache name ends with the last row's DISPLAY_NAME, falling back to ".mp4" when
            // there is no row or column.
            String fileExtra = ".mp4";
            if (dataCursor.getCount() != 0) {
                while (dataCursor.moveToNext()) {
                    int nameIndex = dataCursor.getColumnIndex(proj[0]);
                    if (nameIndex >= 0) {
                        fileExtra = dataCursor.getString(nameIndex);
                    }
                }
            }
            dataCursor.close();
            InputStream is = resolver.openInputStream(Uri.parse(dataString));
            if (is == null) {
                TaskDispatcher.postMain(this::onFileUploadFailed);
                return;
            }
            // The timestamp prefix keeps copies apart, giving for example
            // "<millis>_temp_photo.jpg" in the app cache directory.
            File cacheFile = new File(getCacheDir(), System.currentTimeMillis() + "_temp_" + fileExtra);
            try (InputStream input = is; OutputStream os = new FileOutputStream(cacheFile)) {
                // On Android Q and later FileUtils.copy does the transfer; earlier versions use a
                // 512-byte read loop; both streams are closed by try-with-resources.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    FileUtils.copy(input, os);
                } else {
                    int len = 0;
                    byte[] buffer = new byte[512];
                    while ((len = input.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                    }
                }
            }
            TaskDispatcher.postMain(() -> deliverFile(cacheFile));
        } catch (IOException e) {
            e.printStackTrace();
            TaskDispatcher.postMain(this::onFileUploadFailed);
        }
    }

    /**
     * Each deliver method answers the pending chooser once and then clears it, so the page can
     * open a new chooser.
     */
    private void deliverFileUris(Uri[] uris) {
        filePathCallback.onReceiveValue(uris);
        filePathCallback = null;
    }

    /**
     * A failed copy answers the chooser with null and tells the user the upload failed.
     */
    private void onFileUploadFailed() {
        filePathCallback.onReceiveValue(null);
        filePathCallback = null;
        ToastUtil.showMessage("文件上传失败");
    }

    private void deliverFile(File file) {
        Uri[] uris = {Uri.fromFile(file)};
        filePathCallback.onReceiveValue(uris);
        filePathCallback = null;
    }

    private void deliverFileUri(String dataString) {
        Uri[] uris = {Uri.parse(dataString)};
        filePathCallback.onReceiveValue(uris);
        filePathCallback = null;
    }

    /**
     * From Android O the app must be allowed to install packages; without that the file is
     * remembered and the settings page is opened, and onResume starts the install on return.
     */
    public final void installApk(Activity activity, String path) {
        File apkFile = new File(path);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (activity.getPackageManager().canRequestPackageInstalls()) {
                UpdateDialog.Companion.startInstallAct(activity, apkFile);
            } else {
                waitingInstallPermission = true;
                pendingApkFile = apkFile;
                Uri packageUri = Uri.parse("package:" + activity.getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                // The result of this request code is not handled in onActivityResult; onResume
                // finishes the install instead.
                activity.startActivityForResult(intent, 10086);
            }
        } else {
            UpdateDialog.Companion.startInstallAct(activity, apkFile);
        }
    }


    @Override
    public void onDownloadStart(long total) {

    }

    @Override
    public void onSuccess(String path) {
        // Clears the download state before installing so a new download may start at once.
        downloading = false;
        totalSize = -1f;
        installApk(mActivity, path);
        ToastUtil.showMessage("下载成功");
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onProgress(long progress) {
        if (progressDialog != null && progressDialog.isShowing()) {
            if (totalSize == -1f) {
                progressDialog.showMessage("下载中" + progress);
            } else {
                // Percentage of the known size, truncated: 2,500,000 of 10,000,000 bytes gives
                // 0.25 * 100 and thus "25%".
                progressDialog.showMessage("下载中" + (int) (progress / totalSize * 100) + "%");
            }
        }
    }

    @Override
    public void onFailure() {
        downloading = false;
        ToastUtil.showMessage("下载失败");
        totalSize = -1f;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Offered when the APK already sits in the cache: submit installs that file, cancel downloads
     * it again from url with the same expected size.
     */
    public final void showFileExistsDialog(String url, String path, long size) {
        CommonConfirmDialog dialog = BaseDialogFragment.showDialog(this, CommonConfirmDialog.class);
        Bundle bundle = new Bundle();
        bundle.putString("intent_cancel", "重新下载");
        bundle.putString("intent_submit", "直接安装");
        bundle.putString("intent_content", "文件已存在，可以直接进行安装，如果安装失败，可尝试重新下载。");
        bundle.putString("intent_title", "提示");
        dialog.setArguments(bundle);
        dialog.setListener(new CommonConfirmDialog.ChoiceListener() {
            @Override
            public void selectSubmit() {
                installApkFromDialog(BaseWebViewActivity.this, getActivity(BaseWebViewActivity.this), path);
                dialog.dismiss();
            }

            @Override
            public void selectCancel() {
                redownload(BaseWebViewActivity.this, url, size);
                dialog.dismiss();
            }
        });
    }

    /**
     * These static helpers expose private members and instance methods to the other classes in
     * this package, such as DownloadResultListener and StoragePermissionListener.
     */
    public static FragmentActivity getActivity(BaseWebViewActivity baseWebViewActivity) {
        return baseWebViewActivity.mActivity;
    }

    public static void installApkFromDialog(BaseWebViewActivity baseWebViewActivity, Activity activity, String path) {
        baseWebViewActivity.installApk(activity, path);
    }

    public static void redownload(BaseWebViewActivity baseWebViewActivity, String url, long size) {
        baseWebViewActivity.startDownload(url, size);
    }

    public static void promptExistingFile(BaseWebViewActivity baseWebViewActivity, String url, String path, long size) {
        baseWebViewActivity.showFileExistsDialog(url, path, size);
    }

    public abstract void showMountAnimation(String mountAnimationFilePath);


    /**
     * Static setters that store the chooser callbacks on the given activity, like the chrome
     * listener inside installViews.
     */
    public static void setFileCallback(BaseWebViewActivity baseWebViewActivity, ValueCallback<Uri> filePathCallback) {
        baseWebViewActivity.fileCallback = filePathCallback;
    }

    public static void setFilePathCallback(BaseWebViewActivity baseWebViewActivity, ValueCallback<Uri[]> filePathCallback) {
        baseWebViewActivity.filePathCallback = filePathCallback;
    }

    public static ProgressBar getProgressBar(BaseWebViewActivity baseWebViewActivity) {
        return baseWebViewActivity.progressBar;
    }

    public abstract void onDownloadRequest(String url, String userAgent, String contentDisposition, String mimetype, String contentLength);

    /**
     * Starts or resumes an APK download into FileCacheManager.webviewDir; a second call while
     * downloading only shows a toast.
     */
    public final void startDownload(String url, long size) {
        if (downloading) {
            ToastUtil.showMessage("正在下载中...");
            return;
        }
        // A size of zero or less is stored as -1, so progress is shown as a raw count instead of a
        // percentage.
        if (size <= 0) {
            totalSize = -1f;
        } else {
            totalSize = size;
        }
        // downloading is set before the downloader starts, so its callbacks reset it through
        // onSuccess or onFailure.
        downloading = true;
        // a download already running only needs this screen attached as its listener
        if (ApkDownloader.getInstance().getState() == 1) {
            ApkDownloader.getInstance().setListener(BaseWebViewActivity.this);
        } else {
            ApkDownloader.getInstance().download(
                    true,
                    true,
                    url,
                    FileCacheManager.webviewDir,
                    this
            );
        }
        // Every call builds a new LoadingDialog, which onProgress updates and onSuccess or
        // onFailure dismisses.
        progressDialog = new LoadingDialog(this);
        progressDialog.showMessage("下载中0%");
        progressDialog.show();
    }

}

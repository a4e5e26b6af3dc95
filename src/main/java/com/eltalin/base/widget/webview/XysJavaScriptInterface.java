/*
 * Bridges a WebView page and the app: methods marked @JavascriptInterface are called by page
 * scripts, usually move their work onto the UI thread with mWebView.post or a main-thread worker,
 * and answer by returning a value, by evaluating a page function such as
 * recordWebFunctionWithType, appLog, setAppInfo, onResume or refreshData, or by posting RxBus
 * events that the hosting screen handles. The constructor registers a recorder listener, a player
 * listener and a WebViewEvent subscription with shared singletons, and onDerstoy unregisters them,
 * so the two calls bracket this object's life. Voice state lives in mVoicePath, which the
 * recorder's stop callback sets and recordVoiceFileFunctionWithType reads or clears. Image uploads
 * share length and mUpLoadSuccessList between upLoadFile, its upload callbacks and
 * telJSUploadSuccess, which reports the joined remote paths once every selected file has finished.
 */
package com.eltalin.base.widget.webview;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.FileUtils;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.maning.imagebrowserlibrary.MNImageBrowserActivity;
import com.eltalin.base.IService.call.ICallService;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.base.BaseWebViewActivity;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.entity.GameData;
import com.eltalin.base.network.entity.message.EmojiResponse;
import com.eltalin.base.network.entity.sayu.RedBagConfig;
import com.eltalin.base.rxbus.im.SelectGifEvent;
import com.eltalin.base.rxbus.main.GameSharedEvent;
import com.eltalin.base.rxbus.main.WebEvaluateJsEvent;
import com.eltalin.base.rxbus.main.WebRouterEvent;
import com.eltalin.base.rxbus.main.WebStatusEvent;
import com.eltalin.base.rxbus.main.WebViewEvent;
import com.eltalin.base.rxbus.user.ReloadAchievementEvent;
import com.eltalin.base.rxbus.user.UserCertificationResponse;
import com.eltalin.base.rxbus.user.WalletEvent;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;

import app.permission.PermissionRequester;

import app.util.ActivityStack;
import app.util.CacheStore;
import app.util.DeviceInfo;
import app.util.DisplayUtils;
import app.util.PackageUtils;
import app.util.StatusBarHelper;
import app.util.TaskDispatcher;
import app.util.VersionUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import app.function.Action1;

import app.dialog5.RedBagDialog;

import org.json.JSONException;

import app.util4.AppInitializer;
import app.util4.ChatRoomSession;
import app.util4.ContextSingleton;
import app.util4.EmojiFavorites;
import app.util4.PictureSaver;

import app.audio2.AudioPlayerManager;

import app.config.AppGlobals;
import app.config.WeChatAuth;

import app.route.ChatRoomRouter;

import upload.UploadManager;

import app.analytics.AnalyticsTracker;

import audio.AudioRecorder;

@Keep
public class XysJavaScriptInterface {
    /**
     * Used both for system services and as an Activity; methods that need an Activity check the
     * type first, except the recording permission request in recordVoiceFileFunctionWithType,
     * which casts it directly.
     */
    private Context context;
    /**
     * Target of every post and evaluateJavascript call; several bridge methods return early when
     * it is null.
     */
    private WebView mWebView;
    /**
     * WebViewEvent subscription made in the constructor; onDerstoy unsubscribes it and sets it to
     * null.
     */
    private Subscription subscription;
    private AudioPlayerManager.PlayListener playTriggerListener;
    private AudioRecorder.Listener recorderListener;
    /**
     * Local path of the last finished recording; set in stopRecord, cleared by type 4, uploaded by
     * type 3 and played by type 5 when no URL is given.
     */
    public String mVoicePath;
    /**
     * Key passed to AudioPlayerManager.play so stopPlay callbacks can be matched to this instance;
     * built from the class name and this object's hash, e.g.
     * "com.eltalin.base.widget.webview.XysJavaScriptInterface_12345".
     */
    private String mViocePlayHashCode;
    /**
     * Remote paths returned by successful uploads in the current batch; upLoadFile replaces it
     * with a new list for each batch.
     */
    private List<String> mUpLoadSuccessList;
    /**
     * Number of files in the current batch that have finished, whether they succeeded or failed;
     * compared with the batch size in telJSUploadSuccess.
     */
    private int length;


    /**
     * Registers listeners with the recorder and player singletons, which keep references to this
     * object until onDerstoy removes them.
     */
    public XysJavaScriptInterface(Context context, WebView webView) {
        this.context = context;
        this.mWebView = webView;
        mViocePlayHashCode = this.getClass().getName() + "_" + this.hashCode();


        /**
         * 录音监听
         */
        recorderListener = new AudioRecorder.Listener() {
            public void cancelRecord() {
            }

            @Override
            public void startRecord() {

            }

            @Override
            public void stopRecord() {
                // Reads the path from the recorder singleton at stop time, so a later type 3
                // upload sends the file from the most recent stop.
                mVoicePath = AudioRecorder.getInstance().getFilePath();
                // Echoes the path to the page through appLog, which posts to the WebView itself.
                appLog("录音停止-mVoicePath" + mVoicePath);
            }
        };

        // The recorder is shared, so this listener also hears stops started by other callers and
        // overwrites mVoicePath then too.
        AudioRecorder.getInstance().addListener(recorderListener);

        /**
         * 播放监听
         */
        playTriggerListener = new AudioPlayerManager.PlayListener() {
            @Override
            public void startPlay(String hashCode, int recordType) {
            }

            @Override
            public void countDown(String hashCode, int curTime, int totalTime) {

            }

            @Override
            public void stopPlay(String hashCode, int recordType) {
                // The player is shared by the whole app; stops of playback started under any other
                // key are ignored here.
                if (!mViocePlayHashCode.equals(hashCode)) return;

                appLog("录音播放结束：recordWebFunctionWithType");
                // Posting keeps evaluateJavascript on the WebView's thread whatever thread the
                // player reports from.
                mWebView.post(() -> {
                    // Code 2 with an empty payload tells the page that playback ended; the same
                    // page function receives -1, -2 and 1 from recordVoiceFileFunctionWithType.
                    mWebView.evaluateJavascript("javascript:recordWebFunctionWithType(2,'')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {

                        }
                    });
                });
            }
        };
        AudioPlayerManager.getInstance().addListener(playTriggerListener);

        // Every WebViewEvent on the bus makes the page run its onResume() function; the event's
        // content is not read.
        subscription = RxBus.getDefault().observerRxBus(WebViewEvent.class, new Action1<WebViewEvent>() {
            @Override
            public void call(WebViewEvent webViewEvent) {
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.evaluateJavascript("javascript:onResume()", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {

                            }
                        });
                    }
                });
            }
        });
    }


    /**
     * h5 保存相册
     *
     * @param imagePath
     */
    @JavascriptInterface
    public void saveImg(String imagePath) {
        // Delegates to the static saveImage, so page calls and native callers take the same
        // permission and save path.
        saveImage(imagePath);
    }

    /**
     * 保存图片到手机
     *
     * @param imgUrl
     */
    public static void saveImage(final String imgUrl) {
        // Storage permissions are requested against MNImageBrowserActivity's current activity
        // rather than this object's context.
        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        PermissionRequester.getInstance().requestPermissionsArray(MNImageBrowserActivity.getCurrentActivity(), permissions,
                "保存图片", new PermissionRequester.PermissionCallback() {
                    // Denial is silent: no toast is shown and the page is not told.
                    @Override
                    public void notOpen(List<String> denied, String message) {
                    }

                    @Override
                    public void open(List<String> allow) {
                        // On Android 10 and later the image goes through
                        // PictureSaver.saveToGallery, on older versions through saveToFile; both
                        // first load the URL through ImageLoadUtil and turn the drawable into a
                        // Bitmap.
                        if (VersionUtils.isAndroidQOrLater()) {
                            ImageLoadUtil.loadUrlWithCallback(AppGlobals.context, imgUrl, new ImageLoadUtil.ResourceCallback() {
                                @Override
                                public void onError() {
                                    ToastUtil.showMessage("保存失败");
                                }

                                @Override
                                public void onResourceReady(@NonNull Drawable resource) {
                                    Bitmap bitmap;
                                    if (resource instanceof BitmapDrawable) {
                                        bitmap = ((BitmapDrawable) resource).getBitmap();
                                    } else if (resource instanceof GifDrawable) {
                                        // An animated GIF is saved as a still image of its first
                                        // frame only.
                                        bitmap = ((GifDrawable) resource).getFirstFrame();
                                    } else {
                                        // Any drawable that is neither a bitmap nor a GIF shows
                                        // the failure toast and nothing is written.
                                        ToastUtil.showMessage("保存失败");
                                        return;
                                    }

                                    // Writes JPEG at quality 100 to the gallery and reports the
                                    // outcome with a toast.
                                    PictureSaver.saveToGallery(AppGlobals.context, bitmap, Bitmap.CompressFormat.JPEG, 100,
                                            new PictureSaver.SaveCallback() {
                                                @Override
                                                public void onSaveSuccess() {
                                                    ToastUtil.showMessage("保存成功");
                                                }

                                                @Override
                                                public void onSaveError() {
                                                    ToastUtil.showMessage("保存失败");
                                                }
                                            });
                                }
                            });
                        } else {
                            ImageLoadUtil.loadUrlWithCallback(AppGlobals.context, imgUrl, new ImageLoadUtil.ResourceCallback() {
                                @Override
                                public void onError() {
                                    ToastUtil.showMessage("保存失败");
                                }

                                @Override
                                public void onResourceReady(@NonNull Drawable resource) {
                                    Bitmap bitmap;
                                    if (resource instanceof BitmapDrawable) {
                                        bitmap = ((BitmapDrawable) resource).getBitmap();
                                    } else if (resource instanceof GifDrawable) {
                                        bitmap = ((GifDrawable) resource).getFirstFrame();
                                    } else {
                                        ToastUtil.showMessage("保存失败");
                                        return;
                                    }

                                    // The older path writes through saveToFile and shows the
                                    // success toast when it reports success.
                                    PictureSaver.saveToFile(bitmap, new PictureSaver.SaveCallback() {
                                        @Override
                                        public void onSaveSuccess() {
                                            ToastUtil.showMessage("保存成功");
                                        }
                                    });
                                }
                            });
                        }
                    }
                });
    }


    /**
     * 小游戏使用跳转其他页面
     *
     * @param routerString
     * @param routerParameters
     */
    @JavascriptInterface
    public void routerJump(String routerString, String routerParameters) {
        // Without a WebView there is no thread to post to, so the call is dropped.
        if (mWebView == null) {
            return;
        }

        mWebView.post(() -> {
            JSONObject parameter = null;
            // Null or empty parameters give a null JSONObject in the event; otherwise fastjson
            // parses the string, and malformed JSON throws inside the posted runnable before any
            // event is posted.
            if (!TextUtils.isEmpty(routerParameters)) {
                parameter = JSON.parseObject(routerParameters);
            }

            // The host screen that listens for WebRouterEvent performs the actual navigation.
            RxBus.getDefault().post(new WebRouterEvent(routerString, parameter));
        });
    }


    /**
     * h5 隐藏导航条
     */
    @JavascriptInterface
    public void setStatusGone(boolean status) {
        if (mWebView == null) {
            return;
        }

        // The flag is forwarded unchanged in a WebStatusEvent; true or false is interpreted by
        // whoever listens for that event.
        mWebView.post(() -> {
            //是否全屏显示
            RxBus.getDefault().post(new WebStatusEvent(status));
        });
    }



    @JavascriptInterface
    public int getAppStatusHeight() {
        // Status bar height converted to dp by DisplayUtils.pxToDp, unlike webGetStatusBarHeight,
        // which returns StatusBarHelper's value without conversion.
        return DisplayUtils.pxToDp(DisplayUtils.getStatusBarHeight(context));
    }

    @JavascriptInterface
    public float getAppStatusProportion() {
        // The cast to float avoids integer division; for example a 72 status bar over a 1080
        // display width gives about 0.0667 instead of 0.
        return DisplayUtils.getStatusBarHeight(context) / (float) DisplayUtils.getDisplayWidth(context);
    }

    @JavascriptInterface
    public int webGetStatusBarHeight() {
        return StatusBarHelper.getStatusBarHeight(context);
    }


    /**
     * 返回
     *
     * @param fullScreen
     */
    @JavascriptInterface
    public void webGoBack(int fullScreen) {
        // fullScreen is not read; the host is finished only when the context is an Activity.
        if (context instanceof Activity == false) {
            return;
        }
        ((Activity) context).finish();
    }


    /**
     * 呼叫
     *
     * @param params
     */
    @JavascriptInterface
    public void createCallOrder(String params) {
        try {
            // params must be a JSON object; getString throws when targetUid or type is missing,
            // and the catch below turns that into a logged stack trace with no call.
            org.json.JSONObject json = new org.json.JSONObject(params);
            String targetUid = json.getString("targetUid");
            String type = json.getString("type");
            FragmentActivity activity = ActivityStack.getInstance().getTopActivity();
            // A call starts only when there is a top activity and both fields are non-empty.
            if (activity != null && !TextUtils.isEmpty(targetUid) && !TextUtils.isEmpty(type)) {

                // "1" starts a voice call; any other non-empty type starts a video call, and both
                // pass the same fixed 14.
                if (type.equals("1")) {
                    ARouter.getInstance().navigation(ICallService.class).callVoice(activity, targetUid, 14);
                } else {
                    ARouter.getInstance().navigation(ICallService.class).callVideo(activity, targetUid, 14);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加图片
     *
     * @param type         上传路径
     * @param isHaveCamera 是否可以直接拍照
     * @param num          允许选择的图片数量
     */
    @JavascriptInterface
    public void imageFileChose(final String type, boolean isHaveCamera, int num) {
        String[] permissions;
        // Android 13 and later need the media read permissions; older versions use
        // READ_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO
            };
        } else {
            permissions = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
        }

        // The permission request uses the top activity from ActivityStack, while the picker below
        // is started with this object's context.
        FragmentActivity activity = ActivityStack.getInstance().getTopActivity();

        PermissionRequester.getInstance().requestPermissionsArray(activity, permissions,
                "相册图片收发,相机拍照发送", new PermissionRequester.PermissionCallback() {
                    @Override
                    public void notOpen(List<String> denied, String message) {
                    }

                    @Override
                    public void open(List<String> allow) {
                        // Multi-select picker with four columns; num caps how many images can be
                        // picked, and isHaveCamera adds a capture option.
                        Album.image(context)
                                .multipleChoice()
                                .camera(isHaveCamera)
                                .columnCount(4)
                                .selectCount(num)
                                .widget(Widget.newDarkBuilder(context)
                                        .title("选择图片")
                                        .build())
                                .onResult(new Action<ArrayList<AlbumFile>>() {
                                    @Override
                                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                                        //初始化
                                        UploadManager.getInstance().init(new UploadManager.InitCallback() {
                                            @Override
                                            public void initSuccess() {
                                                upLoadFile(result, type);
                                            }

                                            @Override
                                            public void initFail() {
                                                // On init failure only a toast is shown; the page
                                                // receives no receiveImageUploadUrl call.
                                                ToastUtil.showMessage("无法上传");
                                            }
                                        });

                                    }
                                })
                                .onCancel(new Action<String>() {
                                    // Cancelling the picker does nothing, so the page gets no
                                    // callback in that case.
                                    @Override
                                    public void onAction(@NonNull String result) {
                                    }
                                })
                                .start();

                    }
                });


    }


    /**
     * 上传多张文件
     *
     * @param path
     */
    public void upLoadFile(final ArrayList<AlbumFile> list, final String path) {

        // Resets the batch state that telJSUploadSuccess reads; the count starts again at zero for
        // every new selection.
        length = 0;
        mUpLoadSuccessList = new ArrayList<>();

        FragmentActivity activity = ActivityStack.getInstance().getTopActivity();
        // The progress indicator is shown only when the top activity is a BaseActivity, and
        // telJSUploadSuccess closes it once the batch count is reached.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showMProgress();
        }


        // content/file 路径先复制到缓存目录再上传
        TaskDispatcher.postNormal(() -> {
            // Runs as a background task; each file's branch ends in one call to
            // telJSUploadSuccess, through uploadEnd, a null stream or an IOException, so the count
            // can reach list.size().
            for (int i = 0; i < list.size(); i++) {
                String url = list.get(i).getPath();
                // content and file URIs are read through the ContentResolver and copied to the
                // cache before upload; any other path is uploaded as it is.
                if (url.startsWith("content") || url.startsWith("file")) {
                    ContentResolver contentResolver = context.getContentResolver();
                    try {
                        InputStream inputStream = contentResolver.openInputStream(Uri.parse(url));
                        // A null stream counts as a finished file so the batch can still complete
                        // and close the progress indicator.
                        if (inputStream == null) {
                            TaskDispatcher.postMain(() -> {
                                ToastUtil.showMessage("文件上传失败");
                            });
                            telJSUploadSuccess(list.size());
                            continue;
                        }

                        // The millisecond time plus the index keeps names distinct within a batch,
                        // e.g. "<millis>_2_temp" for the third file.
                        File cachePath = new File(context.getCacheDir(), System.currentTimeMillis() + "_" + i + "_temp");
                        // android.os.FileUtils.copy exists from Android 10 (API 29); older
                        // versions copy by hand with a 512-byte buffer, and try-with-resources
                        // closes both streams there.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            OutputStream outputStream = new FileOutputStream(cachePath);
                            FileUtils.copy(inputStream, outputStream);
                            outputStream.close();
                            inputStream.close();
                        } else {
                            try (InputStream in = inputStream; OutputStream output = new FileOutputStream(cachePath)) {
                                byte[] buffer = new byte[512];
                                int byteConut = 0;
                                while ((byteConut = in.read(buffer)) != -1) {
                                    output.write(buffer, 0, byteConut);
                                }
                            }
                        }


                        // The cache copy, not the original URI, is uploaded under the remote path
                        // prefix given by the page.
                        UploadManager.getInstance().upload(path, cachePath.getAbsolutePath(), new UploadManager.UploadCallback() {
                            @Override
                            public void uploadSuccess(final String path) {
                                // The path is appended on the main thread, the same thread on
                                // which telJSUploadSuccess reads the list.
                                TaskDispatcher.postMain(() -> {
                                    mUpLoadSuccessList.add(path);
                                });
                            }

                            @Override
                            public void uploadProgress(int progress) {
                            }

                            @Override
                            public void uploadFail() {

                            }

                            @Override
                            public void uploadEnd() {
                                // Counts the file as finished whether the upload succeeded or
                                // failed; failures simply add no path.
                                telJSUploadSuccess(list.size());
                            }
                        });
                    } catch (IOException e) {
                        // A failed open or copy counts the file as finished so the batch count can
                        // still reach the total.
                        e.printStackTrace();
                        telJSUploadSuccess(list.size());
                    }

                } else {
                    // Plain file paths skip the copy and upload directly under the same remote
                    // prefix.
                    UploadManager.getInstance().upload(path, list.get(i).getPath(), new UploadManager.UploadCallback() {
                        @Override
                        public void uploadSuccess(final String path) {
                            TaskDispatcher.postMain(() -> {
                                mUpLoadSuccessList.add(path);
                            });
                        }

                        @Override
                        public void uploadProgress(int progress) {
                        }

                        @Override
                        public void uploadFail() {

                        }

                        @Override
                        public void uploadEnd() {
                            telJSUploadSuccess(list.size());
                        }
                    });
                }
            }
        });
    }


    /**
     * Shows RedBagDialog on the top activity with the config under "intent_red_bag_config", and
     * makes the page refresh once the reward is opened.
     */
    private void showTaskCompleteDialog(RedBagConfig config) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("intent_red_bag_config", config);
        BaseDialogFragment.showDialog(ActivityStack.getInstance().getTopActivity(), RedBagDialog.class, bundle)
                .setRewardListener(new RedBagDialog.OnRewardListener() {
                    @Override
                    public void onOpenReward() {
                        mWebView.post(new Runnable() {
                            @Override
                            public void run() {
                                // loadUrl with a javascript: URL runs refreshData() in the page
                                // rather than navigating away.
                                mWebView.loadUrl("javascript:refreshData()");
                            }
                        });
                    }
                });
    }


    /**
     * Runs on the main thread so that length and mUpLoadSuccessList are only touched from one
     * thread.
     */
    private void telJSUploadSuccess(final int listSize) {

        TaskDispatcher.postMain(() -> {
            length++;

            // Acts only on the call that brings the count up to the batch size; earlier calls just
            // increment it.
            if (length == listSize) {
                FragmentActivity activity = ActivityStack.getInstance().getTopActivity();
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).closeProgress();
                }
                StringBuilder pathStringBuilber = new StringBuilder();

                for (int i = 0; i < mUpLoadSuccessList.size(); i++) {
                    pathStringBuilber.append(mUpLoadSuccessList.get(i));
                    pathStringBuilber.append(",");
                }
                String sourceSt = pathStringBuilber.toString();
                // Drops the trailing comma; for example paths a and b become "a,b," and then
                // "a,b", while an empty list gives "".
                String laseString = sourceSt.endsWith(",") ? sourceSt.substring(0, sourceSt.length() - 1) : sourceSt;
                // The joined paths go to the host in a WebEvaluateJsEvent, wrapped in double
                // quotes as the argument of receiveImageUploadUrl.
                RxBus.getDefault().post(new WebEvaluateJsEvent("javascript:receiveImageUploadUrl(\"" + laseString + "\")"));
            }
        });
    }


    /**
     * 回到小程序
     */
    @JavascriptInterface
    public void JumpWechatMiniProgram(String userId, String path) {
        // Creates the WeChat API client with the app id from WeChatAuth; userId and path from the
        // page fill the mini program request.
        IWXAPI api = WXAPIFactory.createWXAPI(context, WeChatAuth.getAppId());
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userId;  // 填小程序原始id
        req.path = path;////拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        // sendReq hands the request to WeChat; no result is passed back to the page.
        api.sendReq(req);
    }


    /**
     * 给H5打log
     *
     * @param log
     */
    @JavascriptInterface
    public void appLog(String log) {

        // Dropped when there is no WebView to post to.
        if (mWebView == null) {
            return;
        }

        mWebView.post(() -> {
            // JSON.toJSONString quotes and escapes the text, so a log such as a"b becomes "a\"b"
            // and stays a valid JavaScript string argument.
            mWebView.evaluateJavascript("javascript:appLog(" + JSON.toJSONString(log) + ")", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {

                }
            });
        });
    }


    /**
     * 复制内容
     *
     * @param content
     */
    @JavascriptInterface
    public void copyString(String content) {
        // Sets the clipboard text and shows the success toast without checking the result.
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(content);
        ToastUtil.showMessage("复制成功");
    }


    /**
     * 获取当前房间信息
     *
     * @return
     */
    @JavascriptInterface
    public String getGameRoomInfo() {
        // Returns ChatRoomSession's JSON synchronously to the calling script.
        return ChatRoomSession.getInstance().toJson();
    }


    /**
     * 分享
     *
     * @param callbackName
     */
    @JavascriptInterface
    public void snsShare(final String callbackName, final String conversationType, final String targetId, final String sharedString) {
        AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
            @Override
            public void call() {
                if (context instanceof BaseWebViewActivity == false) return;
            }
        });
    }


    /**
     * 游戏分享会房间
     */
    @JavascriptInterface
    public void gameShared(String json) {
        if (mWebView == null) {
            return;
        }

        // Parsing happens on the UI thread; malformed JSON throws there and no GameSharedEvent is
        // posted.
        mWebView.post(() -> {
            GameData gameData = JSON.parseObject(json, GameData.class);
            RxBus.getDefault().post(new GameSharedEvent(gameData));
        });
    }

    /**
     * 广告任务完成后领取附加奖励
     */
    @JavascriptInterface
    public void showRewardVideoAD() {
        // Only releases the ContextSingleton instance; no event is posted and nothing is sent to
        // the page.
        ContextSingleton.getInstance(AppGlobals.context).release();
    }

    /**
     * apk开始录音
     */
    @JavascriptInterface
    public void recordVoiceFileFunctionWithType(final int type, final String voiceUrl) {
        if (mWebView == null) {
            return;
        }

        // Every action runs on the UI thread, so all evaluateJavascript calls in the switch start
        // from there; types other than 1 to 6 only log.
        mWebView.post(() -> {
            appLog("recordVoiceFileFunctionWithType-type" + type);
            switch (type) {
                case 1:
                    //开始录音
                    String[] permissions = new String[]{
                            Manifest.permission.RECORD_AUDIO
                    };
                    // The permission request casts the context to Activity directly.
                    PermissionRequester.getInstance().requestPermissionsArray((Activity) context, permissions,
                            "声优认证的录音", new PermissionRequester.PermissionCallback() {
                                @Override
                                public void notOpen(List<String> denied, String message) {
                                    // -1 tells the page that recording permission was denied.
                                    mWebView.evaluateJavascript("javascript:recordWebFunctionWithType(-1)", new ValueCallback<String>() {
                                        @Override
                                        public void onReceiveValue(String value) {

                                        }
                                    });
                                }

                                @Override
                                public void open(List<String> allow) {
                                    // Recording starts before the page is told -2, so the page's
                                    // callback runs while the recorder is already active.
                                    AudioRecorder.getInstance().start();
                                    mWebView.evaluateJavascript("javascript:recordWebFunctionWithType(-2)", new ValueCallback<String>() {
                                        @Override
                                        public void onReceiveValue(String value) {

                                        }
                                    });
                                }
                            });

                    break;

                case 2:
                    //结束录音
                    AudioRecorder.getInstance().stop();
                    break;

                case 3:
                    //上传录音
                    if (context instanceof BaseWebViewActivity) {
                        ((BaseWebViewActivity) context).showMProgress();
                    }

                    UploadManager.getInstance().init(new UploadManager.InitCallback() {
                        @Override
                        public void initSuccess() {

                            // With no recording, for example after type 4 cleared it, the page
                            // gets result:0 at once and no upload starts.
                            if (TextUtils.isEmpty(mVoicePath)) {
                                if (context instanceof BaseWebViewActivity) {
                                    ((BaseWebViewActivity) context).closeProgress();
                                }
                                mWebView.evaluateJavascript("javascript:recordWebFunctionWithType(1,'','result:0')", null);
                                return;
                            }
                            // Recordings always go to the fixed "sayhi/voice" remote path.
                            UploadManager.getInstance().upload("sayhi/voice", mVoicePath, new UploadManager.UploadCallback() {
                                @Override
                                public void uploadSuccess(String path) {
                                    appLog("recordVoiceFileFunctionWithType-上传成功：" + path);
                                    // The URL is wrapped in a JSON object, e.g. {"url":"<path>"},
                                    // and placed inside single quotes as the second argument of
                                    // recordWebFunctionWithType with code 1.
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("url", path);
                                    mWebView.evaluateJavascript("javascript:recordWebFunctionWithType(1,'" + jsonObject.toJSONString() + "')", new ValueCallback<String>() {
                                        @Override
                                        public void onReceiveValue(String value) {

                                        }
                                    });
                                }

                                @Override
                                public void uploadProgress(int progress) {
                                }

                                @Override
                                public void uploadFail() {
                                    // Failure uses code 1 with an empty payload and result:0, the
                                    // same message as the no-recording case.
                                    mWebView.evaluateJavascript("javascript:recordWebFunctionWithType(1,'','result:0')", new ValueCallback<String>() {
                                        @Override
                                        public void onReceiveValue(String value) {

                                        }
                                    });
                                }

                                @Override
                                public void uploadEnd() {
                                    // uploadEnd closes the progress indicator after success or
                                    // failure alike.
                                    if (context instanceof BaseWebViewActivity) {
                                        ((BaseWebViewActivity) context).closeProgress();
                                    }
                                }
                            });
                        }

                        @Override
                        public void initFail() {
                            if (context instanceof BaseWebViewActivity) {
                                ((BaseWebViewActivity) context).closeProgress();
                            }
                            // Init failure shows a toast only; the page gets no
                            // recordWebFunctionWithType call.
                            ToastUtil.showMessage("提交失败");
                        }
                    });
                    break;

                case 4:
                    //删除录音
                    mVoicePath = "";
                    break;

                case 5:
                    //播放录音
                    if (TextUtils.isEmpty(voiceUrl)) {
                        AudioPlayerManager.getInstance().play(context, mViocePlayHashCode, mVoicePath);
                    } else {
                        AudioPlayerManager.getInstance().play(context, mViocePlayHashCode, voiceUrl);
                    }
                    break;

                case 6:
                    //停止播放录音
                    AudioPlayerManager.getInstance().stop();
                    break;
            }
        });
    }


    public void onDerstoy() {
        // Both early returns also skip the listener removal below, so that removal is reached only
        // after an active subscription has been released here.
        if (subscription == null) {
            return;
        }

        if (subscription.isUnsubscribed()) {
            return;
        }

        subscription.unsubscribe();

        // After the unsubscribe above this block only clears the field, which makes a second
        // onDerstoy call return at the null check.
        if (subscription != null) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
            subscription = null;
        }

        //销毁录音监听
        AudioRecorder.getInstance().removeListener(recorderListener);

        AudioPlayerManager.getInstance().removeListener(playTriggerListener);
    }


    /**
     * h5申请获取appconfig
     *
     * @return
     */
    @JavascriptInterface
    public String getAppConfig() {
        // The login token is always included; the device fields below are added only when
        // AppInitializer reports this is not the first install.
        String token = UserCache.getLoginToken();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("apiToken", token);
        if (!AppInitializer.isFirstInstalled()) {
            // Dashes are removed from the device id, e.g. "ab-cd-ef" becomes "abcdef".
            jsonObject.put("deviceId", DeviceInfo.getDeviceId(AppGlobals.app).replace("-", ""));
            jsonObject.put("deviceBrand", DeviceInfo.getBrand());
            jsonObject.put("appOsVersion", DeviceInfo.getOsVersion());
        }

        // The version code is sent as a string here, while getAppInfo sends it as a number.
        jsonObject.put("appVersionCode", "" + PackageUtils.getVersionCode(AppGlobals.context));
        jsonObject.put("appVersionName", PackageUtils.getVersionName(AppGlobals.context));
        jsonObject.put("appPackage", PackageUtils.getAppPackageName());
        jsonObject.put("deviceType", "2");
        jsonObject.put("apiVersion", "417");
        // The channel comes from the manifest meta-data key "UMENG_CHANNEL"; the other fixed
        // fields are sent as literal strings.
        jsonObject.put("channel", PackageUtils.getMetaDataValue("UMENG_CHANNEL"));
        jsonObject.put("h", "417");

        return jsonObject.toJSONString();
    }

    @JavascriptInterface
    public void recordBeautyVideo() {
        //打开视频认证
        ChatRoomRouter.openVideoVerify();
    }

    /**
     * 小程序 跳转支付宝h5
     */
    @JavascriptInterface
    public void alipay(final String aliH5Url) {
        if (mWebView != null)
            mWebView.post(() -> {
                try {
                    // Opens the given URL with a plain ACTION_VIEW intent; when no app can handle
                    // it, ActivityNotFoundException is caught and a toast asks the user to install
                    // the payment app.
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(aliH5Url);
                    intent.setData(content_url);
                    context.startActivity(intent);

                } catch (ActivityNotFoundException e) {
                    ToastUtil.showMessage("请安装支付宝最新版！");
                }

            });
    }

    /**
     * 小程序oppo 支付
     *
     * @param orderNo 订单提号
     */
    @JavascriptInterface
    public void oppoPay(final String orderNo) {
    }

    /**
     * 小程序获取app信息
     */
    @JavascriptInterface
    public void getAppInfo() {

        if (mWebView != null) {
            // The answer comes back asynchronously by calling the page's setAppInfo with the JSON
            // inside single quotes, not as a return value.
            mWebView.post(() -> {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("versionName", PackageUtils.getVersionName(context));
                jsonObject.put("versionCode", PackageUtils.getVersionCode(context));
                jsonObject.put("packageName", PackageUtils.getAppPackageName());
                jsonObject.put("channelName", PackageUtils.getMetaDataValue("UMENG_CHANNEL"));
                mWebView.evaluateJavascript("javascript:setAppInfo('" + jsonObject.toJSONString() + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
            });
        }
    }

    /**
     * 更新支付宝提现/钱包信息
     */
    @JavascriptInterface
    public void updateCurrency() {
        // Posts a WalletEvent so listening screens refresh the wallet; the page receives nothing
        // back.
        RxBus.getDefault().post(new WalletEvent());
    }

    /**
     * 更新钱包信息
     */
    @JavascriptInterface
    public void updateWallet() {
        // Despite its name this only finishes the host when it is an Activity.
        if (!(context instanceof Activity)) {
            return;
        }

        ((Activity) context).finish();
    }

    /**
     * 游客账号领取好友成就后回调
     */
    @JavascriptInterface
    public void reloadAchievement() {
        // Posts a ReloadAchievementEvent for listeners to reload achievement data.
        RxBus.getDefault().post(new ReloadAchievementEvent());
    }

    /**
     * 小程序分享
     */
    @JavascriptInterface
    public void clientPost(String params, String url, String callback) {

    }

    /**
     * 小程序步数
     */
    @JavascriptInterface
    public int getStep() {
        // Returns the stored "step" integer, or 0 when none has been stored.
        return CacheStore.getInstance().getInteger("step", 0);
    }

    /**
     * 小程序保存图片至相册
     */
    @JavascriptInterface
    public void save2Photos(String... params) {

        // A null or empty argument list, or a host that is not an Activity, returns before the
        // permission request.
        if (params == null || params.length == 0) return;

        if (context instanceof Activity == false) return;

        // The permission request is moved to the main thread through an Rx worker.
        AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
            @Override
            public void call() {
                String[] permissions = new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };

                PermissionRequester.getInstance().requestPermissionsArray((Activity) context, permissions,
                        "相册", new PermissionRequester.PermissionCallback() {
                            @Override
                            public void notOpen(List<String> denied, String message) {

                            }

                            @Override
                            public void open(List<String> allow) {

                            }
                        });
            }
        });

    }

    /**
     * h5上报广告数据
     *
     * @param reportType 1:reqT2 2:notify 3:plays
     * @param click_id   点击id
     */
    @JavascriptInterface
    public void reportShare(String reportType, String click_id) {

    }

    /**
     * 神策上报
     *
     * @param reportType
     * @param data
     */
    @JavascriptInterface
    public void sensors(String reportType, String data) {
        try {
            // data must be a JSON object string; invalid JSON is logged and nothing is tracked.
            org.json.JSONObject json = new org.json.JSONObject(data);
            AnalyticsTracker.getInstance().track(reportType, json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 邀请动态处理
     *
     * @param invitType    cash配置类型
     * @param shareTitle   分享标题
     * @param shareContent 分享内容
     * @param shareImage   分享图片
     * @param shareUrl     分享路径
     */
    @JavascriptInterface
    public void invitePath(final String invitType, final String shareTitle, final String shareContent, final String shareImage, final String shareUrl) {
        // Runs on the main thread and forwards all five share fields to the host's
        // onDownloadRequest, only when the host is a BaseWebViewActivity.
        AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
            @Override
            public void call() {
                if (context instanceof BaseWebViewActivity == false) return;
                ((BaseWebViewActivity) context).onDownloadRequest(invitType, shareTitle, shareContent, shareImage, shareUrl);
            }
        });
    }

    /**
     * h5 与 appToken失效
     *
     * @param code
     */
    @JavascriptInterface
    public void certificationResponse(String code) {
        // The page's code is forwarded unchanged in a UserCertificationResponse event.
        RxBus.getDefault().post(new UserCertificationResponse(code));
    }

    /**
     * 个人中心 用于加载gif、webp表情
     *
     * @param emoji
     */
    @JavascriptInterface
    public void setEmojiFromH5(String emoji) {
        // A null parse result returns early; invalid JSON makes fastjson throw.
        EmojiResponse emojiResponse = JSON.parseObject(emoji, EmojiResponse.class);
        if (emojiResponse == null) {
            return;
        }


        // Type 1 posts a SelectGifEvent with 2, type 2 adds the emoji to the favourites, and any
        // other type is ignored.
        if (emojiResponse.getType() == 1) {
            //type=2   表情回调，不设置操作时间戳，不对数据进行缓存
            RxBus.getDefault().post(new SelectGifEvent(2, emojiResponse));
        } else if (emojiResponse.getType() == 2) {
            //收藏
            EmojiFavorites.addFavorite(emojiResponse);
        }
    }
}

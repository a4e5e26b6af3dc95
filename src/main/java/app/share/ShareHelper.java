package app.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.config.WeChatAuth;

/**
 * Shares a link page (title, text, icon url, page url) to WeChat (chat or moments, through the
 * WeChat SDK), QQ, Qzone or Weibo. QQ, Qzone and Weibo go through the system share sheet aimed at
 * that app when it is installed (their SDKs are not part of the build), or at any app otherwise.
 */
public class ShareHelper {
    private static final String PKG_QQ = "com.tencent.mobileqq";
    private static final String PKG_WEIBO = "com.sina.weibo";

    private static volatile ShareHelper instance;

    public static ShareHelper getInstance() {
        if (instance == null) {
            synchronized (ShareHelper.class) {
                if (instance == null) {
                    instance = new ShareHelper();
                }
            }
        }
        return instance;
    }

    /**
     * @param toFriend true for a chat, false for moments
     * @param type     the kind of content; the callers share web pages (4)
     * @return whether WeChat took the request
     */
    public boolean shareToWechat(boolean toFriend, Activity activity, int type, String title,
                                 String description, String imageUrl, String url) {
        if (activity == null) {
            return false;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(activity, WeChatAuth.getAppId(), false);
        if (!api.isWXAppInstalled()) {
            return false;
        }
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(page);
        msg.title = title;
        msg.description = description;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = toFriend ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        return api.sendReq(req);
    }

    public boolean shareToWeChat(boolean toFriend, Activity activity, int type, String title,
                                 String description, String imageUrl, String url) {
        return shareToWechat(toFriend, activity, type, title, description, imageUrl, url);
    }

    public boolean shareToQqFriend(Activity activity, String title, String url, String summary, String imageUrl) {
        return shareText(activity, PKG_QQ, title, summary, url);
    }

    public boolean shareToQq(Activity activity, String title, String url, String summary, String imageUrl) {
        return shareToQqFriend(activity, title, url, summary, imageUrl);
    }

    /**
     * The page url and summary are given twice by the callers (link and target); the first pair
     * is shared.
     */
    public boolean shareToQzone(Activity activity, String title, String url, String summary,
                                String targetUrl, String targetSummary, String imageUrl) {
        return shareText(activity, PKG_QQ, title, summary, TextUtils.isEmpty(url) ? targetUrl : url);
    }

    public boolean shareToSina(Activity activity, String title, String url, String summary, String imageUrl) {
        return shareText(activity, PKG_WEIBO, title, summary, url);
    }

    private boolean shareText(Activity activity, String packageName, String title, String summary, String url) {
        if (activity == null) {
            return false;
        }
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(title)) text.append(title);
        if (!TextUtils.isEmpty(summary)) text.append(text.length() > 0 ? "\n" : "").append(summary);
        if (!TextUtils.isEmpty(url)) text.append(text.length() > 0 ? "\n" : "").append(url);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        if (isInstalled(activity, packageName)) {
            intent.setPackage(packageName);
        } else {
            intent = Intent.createChooser(intent, title);
        }
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    private static boolean isInstalled(Activity activity, String packageName) {
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

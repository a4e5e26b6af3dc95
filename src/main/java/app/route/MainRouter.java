/*
 * Opens the main page and web pages through ARouter. Most main-page openers first call
 * canEnterMain, which runs the gender check. A user with no login info passes, and a user with a
 * nonzero gender triggers the invite binding and passes. Any other user is sent to one of two
 * gender pages, and the main page is not opened. Web openers skip empty urls, bypass interceptors
 * with greenChannel and choose between a normal activity and an other-stack activity.
 */
package app.route;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.UserCache;

import java.io.Serializable;

import app.config.ConfigManager;
import app.util4.InviteBinder;
import app.util4.PageTracker;

public class MainRouter {

    public static void openMain() {
        // canEnterMain may itself navigate to a gender page, so a false result means another page
        // was opened, not that nothing happened.
        if (canEnterMain()) {
            ARouter.getInstance().build("/main/MainActivity").navigation();
        }
    }

    public static void openMainWithCallMsg(Serializable serializable) {
        if (canEnterMain()) {
            ARouter.getInstance().build("/main/MainActivity").withSerializable("AgoraCallMsg", serializable).navigation();
        }
    }

    public static void openMainWithRoom(String roomId) {
        if (canEnterMain()) {
            ARouter.getInstance().build("/main/MainActivity").withString("roomId", roomId).navigation();
        }
    }

    public static void openMainChecked(boolean forceSetGender) {
        // With forceSetGender true, a zero-gender user goes to UserNavigator.openSetGender
        // whatever the configured mode.
        if (checkUserGender(forceSetGender)) {
            ARouter.getInstance().build("/main/MainActivity").navigation();
        }
    }

    public static void openMainRegister(boolean register) {
        if (canEnterMain()) {
            ARouter.getInstance().build("/main/MainActivity").withBoolean("isRegister", register).navigation();
        }
    }

    public static void openMainCallChat() {
        // Skips the gender check, so it opens the main page with jumpCallChat true for any user.
        ARouter.getInstance().build("/main/MainActivity").withBoolean("jumpCallChat", true).navigation();
    }

    public static void openMainWithUser(String userId) {
        if (canEnterMain()) {
            ARouter.getInstance().build("/main/MainActivity").withString("mUserId", userId).navigation();
        }
    }

    public static void openBigPic(String path) {
        ARouter.getInstance().build("/photos/LookBigPicActivity").withString("path", path).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
    }

    public static String getMainName() {
        Postcard postcard = ARouter.getInstance().build("/main/MainActivity");
        LogisticsCenter.completion(postcard);
        return postcard.getDestination() != null ? postcard.getDestination().getName() : "MainActivity";
    }

    public static void openSmallGameWeb(String url) {
        // A null or empty url returns without navigating.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // greenChannel makes ARouter skip its interceptors for this postcard; withFlags sets
        // NEW_TASK as the postcard's whole flag value.
        ARouter.getInstance().build("/webs/SmallGameWebViewActivity").greenChannel()
                .withString("mUrl", url).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation();
    }

    public static void openTransWeb(String url, String headGson) {
        openTransWebOrStack(url, headGson, false);
    }

    public static void openTransWebOrStack(String url, String headGson, boolean otherStack) {
        // An empty url exits before either of the two routes is chosen.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ARouter.getInstance().
                build(otherStack ?
                        "/webs/TransWebViewActivityOtherStackActivity"
                        : "/webs/TransWebViewActivity").
                greenChannel().
                withString("mUrl", url).
                withString("mHeadGson", headGson).
                withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).
                navigation();
    }

    public static void openWeb(String url) {
        StringBuilder sb = new StringBuilder();
        sb.append("gotoweb==");
        sb.append(url);
        // Delegates with an empty header string, so mHeadGson is sent as empty.
        openAppWeb(url, "");
    }

    public static void openAppWeb(String url, String headGson) {
        openAppWebPage(url, headGson, false);
    }

    public static void openAppWebPage(String url, String headGson, boolean otherStack) {
        if (!TextUtils.isEmpty(url)) {
            // Only exact matches of these five paths set a tracked page name, and the last one
            // must include the trailing #; any other url opens without changing the tracker.
            if (TextUtils.equals(url, "/show/page/j_task")) {
                PageTracker.getInstance().setCurrentPageName("任务页面");
            } else if (TextUtils.equals(url, "/show/page/j_member")) {
                PageTracker.getInstance().setCurrentPageName("会员中心页面");
            } else if (TextUtils.equals(url, "/show/page/j_noble")) {
                PageTracker.getInstance().setCurrentPageName("贵族开通页面");
            } else if (TextUtils.equals(url, "/show/page/j_prop")) {
                PageTracker.getInstance().setCurrentPageName("道具商城页面");
            } else if (TextUtils.equals(url, "/show/page/j_help#")) {
                PageTracker.getInstance().setCurrentPageName("我的成就页面");
            }
            ARouter.getInstance().
                    build(otherStack ?
                            "/webs/AppWebViewOtherStackActivity" :
                            "/webs/AppWebViewActivity").
                    greenChannel().
                    withString("mUrl", url).
                    withString("mHeadGson", headGson).
                    withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
        }
    }

    public static void openAppWebOther(String url, boolean otherStack) {
        StringBuilder sb = new StringBuilder();
        sb.append("gotoweb==");
        sb.append(url);
        openAppWebPage(url, "", otherStack);
    }

    public static boolean canEnterMain() {
        return checkUserGender(false);
    }

    // Sends a logged-in user without a gender to a gender page; returns whether the main page may open
    public static boolean checkUserGender(boolean forceSetGender) {
        // Missing login info or user info lets the caller proceed without any gender check.
        if (UserCache.getLoginInfo() == null || UserCache.getLoginInfo().getUserInfo() == null) {
            return true;
        }
        if (UserCache.getLoginInfo().getUserInfo().getGender().intValue() != 0) {
            // The invite binding runs on every successful check, so each gated main-page open
            // triggers it.
            InviteBinder.bindInvitedUser();
            return true;
        } else if (ConfigManager.getInstance().getSystemConfig().getBackConfigParameters().getSelectGenderMode() == 2 || forceSetGender) {
            UserNavigator.openSetGender();
            return false;
        } else {
            LoginRouter.openSetSex();
            return false;
        }
    }
}

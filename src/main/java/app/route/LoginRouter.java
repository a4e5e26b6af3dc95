/*
 * Opens login, registration, verification, password and report screens through ARouter. Methods
 * taking an Activity navigate with a request code so that activity receives the result; the rest
 * start their page without one. Shorthands such as openLogin, openLoginAuto and openVisitor fill
 * default values and delegate to a fuller variant. Three password and SMS openers force the
 * agreement flag to false when the ChannelUtils check on the activity reports true.
 */
package app.route;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;

import app.util4.ChannelUtils;

public class LoginRouter {
    public static void openComplaint(String userId) {
        ARouter.getInstance().build("/complaint/ComplaintActivity").withString("mUserId", userId).navigation();
    }

    public static void openFindPassword(Activity activity) {
        // Request code 5 identifies this page in the calling activity's onActivityResult. Each
        // result-returning route here has its own code, except the two GetCodeActivity openers,
        // which share 4.
        ARouter.getInstance().build("/login/FindPasswordActivity").navigation(activity, 5);
    }

    public static void openLaunchVerify(int verifyType, int controllerType) {
        ARouter.getInstance().build("/login/LaunchVerifyActivity").withInt("verifyType", verifyType).withInt("controllerType", controllerType).navigation();
    }

    public static void openLogin() {
        // Defaults are comeInType 0, isAutoGetPhone true, and empty phone, operator and content.
        openLoginFull(0, true, "", "", "");
    }

    public static void openLoginWithPhone(int comeInType, String content) {
        openLoginFull(comeInType, true, "", "", content);
    }

    public static void openLoginFull(int comeInType, boolean autoGetPhone, String phone, String operator, String content) {
        // openLogin and openLoginWithPhone pass empty strings rather than null, so each string
        // extra is present.
        ARouter.getInstance().build("/login/LoginActivity").withBoolean("isAutoGetPhone", autoGetPhone).withString("phone", phone).withString("operator", operator).withInt("comeInType", comeInType).withString("content", content).navigation();
    }

    public static void openLoginAuto(boolean autoGetPhone, String phone, String operator, String content) {
        openLoginFull(0, autoGetPhone, phone, operator, content);
    }

    public static void openLogoutReason() {
        ARouter.getInstance().build("/logout/LogoutReasonActivity").navigation();
    }

    public static void openLogoutTip() {
        ARouter.getInstance().build("/logout/LogoutTipActivity").navigation();
    }

    public static void openPasswordLogin(Activity activity, String mobile, String zone, int type, boolean agree) {
        // The channel check overrides the caller: agree becomes false when the check reports true
        // and is kept otherwise, so isAgree can never be true on those channels.
        agree = ChannelUtils.isHuaweiOrHonorChannel(activity) ? false : agree;
        ARouter.getInstance().build("/login/PasswordLoginActivity").
                withString("mobile", mobile).
                withString("zone", zone).
                withInt("type", type).
                withBoolean("isAgree", agree).navigation(activity, 1);
    }

    public static void openPasswordLoginWithMobile(Activity activity, String mobile, boolean agree) {
        agree = ChannelUtils.isHuaweiOrHonorChannel(activity) ? false : agree;
        // Fixes type to 1 and zone to null; the same channel check also runs inside
        // openPasswordLogin and gives the same result.
        openPasswordLogin(activity, mobile, null, 1, agree);
    }

    public static void openPhoneUpdate(int type, String phone, String countryCode, String cookie) {
        ARouter.getInstance().build("/security/PhoneUpdateActivity").
                withInt("type", type).
                withString("phone", phone).
                withString("countryCode", countryCode).
                withString("cookie", cookie).
                navigation();
    }

    public static void openCountrySelect(Activity activity) {
        ARouter.getInstance().build("/select/SelectCountryAndZoneCodeActivity").navigation(activity, 2);
    }

    public static void openReport(String userId) {
        ARouter.getInstance().build("/report/ReportActivity").withString("mUserId", userId).navigation();
    }

    /**
     * Carries the caller's cookie unchanged and returns to the activity under request code 6.
     */
    public static void openResetPassword(Activity activity, String mobile, String zone, String cookie) {
        ARouter.getInstance().build("/login/ResetPasswordActivity").
                withString("mobile", mobile).
                withString("zone", zone).
                withString("cookie", cookie).
                navigation(activity, 6);
    }

    public static void openSmsLogin(Activity activity, String mobile, String zone, int type, boolean agree) {
        agree = ChannelUtils.isHuaweiOrHonorChannel(activity) ? false : agree;
        ARouter.getInstance().build("/login/SMSLoginActivity").
                withString("mobile", mobile).withString("zone", zone).
                withInt("type", type).
                withBoolean("isAgree", agree).navigation(activity, 3);
    }

    /**
     * MainRouter.checkUserGender opens this page when neither the configured mode nor the force
     * flag selects UserNavigator.openSetGender.
     */
    public static void openSetSex() {
        ARouter.getInstance().build("/register/SetSexActivity").navigation();
    }

    public static void doNothing() {
    }

    public static void openGetCode(Activity activity, String mobile, String zone, int type) {
        ARouter.getInstance().build("/login/GetCodeActivity").
                withString("mobile", mobile).
                withString("zone", zone).
                withInt("type", type)
                .navigation(activity, 4);
    }

    public static void openGetCodeThirdParty(Activity activity, String accessToken, String openId, String mobile, String zone, int type) {
        // The third-party variant adds accessToken and openId to the same GetCodeActivity route
        // and request code 4.
        ARouter.getInstance().build("/login/GetCodeActivity").
                withString("accessToken", accessToken).
                withString("openId", openId).
                withString("mobile", mobile).
                withString("zone", zone).
                withInt("type", type).navigation(activity, 4);
    }

    public static void openVisitor() {
        // Opens VisitorMainActivity with type 0.
        openVisitorMain(0);
    }

    public static void openVisitorMain(int type) {
        ARouter.getInstance().build("/visitor/VisitorMainActivity").withInt("type", type).navigation();
    }
}

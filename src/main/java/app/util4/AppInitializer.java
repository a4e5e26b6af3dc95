/*
 * Runs the app's process-dependent setup once per process. init records the process kind, does the
 * context and call-engine setup on the calling thread, then hands initSdks to
 * TaskDispatcher.postNormal. initSdks does the SDK and storage setup only in the main package
 * process or the chatroom process, and its last step differs between the two. Small
 * CacheStore-backed flags track first install and visitor mode, and fetchSystemConfig wraps a
 * ConfigManager refresh.
 */
package app.util4;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ishumei.smantifraud.SmAntiFraud;
import com.eltalin.base.IService.message.IPushService;
import com.eltalin.base.network.entity.sysconfig.SystemConfigEntity;
import com.eltalin.base.network.entity.sysconfig.SystemConfigHide;
import com.tencent.bugly.crashreport.CrashReport;

import app.config.AppGlobals;
import app.config.ConfigManager;
import app.crash.CrashHandler;
import app.beauty.FaceBeautyManager;
import app.call.CallManager;
import app.font.FontManager;
import app.util.CacheStore;
import app.util.PackageUtils;
import app.util.TaskDispatcher;
import emoji.EmojiDataManager;

import org.litepal.LitePal;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AppInitializer  {
    /**
     * Set before any work begins, so a repeated or nested init call in the same process returns at
     * once.
     */
    public static boolean initialized = false;

    /**
     * Optional hook; when non-null at init time it receives the Application right after initSdks
     * has been posted, without waiting for that work to run.
     */
    public static InitCallback initCallback;

    public interface InitCallback {
        void RYunInit(Application ryApplication);
    }

    public static void init(Application application) {
        if (initialized) {
            return;
        }
        initialized = true;
        // ProcessUtil is initialized before its isInChatroom and isCurrentPackageProcess checks
        // are used, here and in initSdks.
        ProcessUtil.init(application);
        // Only the chatroom process preloads the app text map, and it does so before ConfigManager
        // is given the context.
        if(ProcessUtil.isInChatroom()) {
            ConfigManager.getInstance().getAppTextMap();
        }
        ConfigManager.getInstance().setContext(application);
        CallManager.initEngine(application, false);
        onPreInit(application);
        // SDK setup goes through TaskDispatcher rather than running inline, so code that runs
        // after init returns should not rely on those SDKs being ready.
        TaskDispatcher.postNormal(() -> initSdks(application));
        if(initCallback != null){
            initCallback.RYunInit(application);
        }
    }

    public static void initSdks(Application application) {
        // Any other process skips every step below.
        if (ProcessUtil.isInChatroom() || ProcessUtil.isCurrentPackageProcess()) {
            AdManager.initAd(application);
            initAnalytics(application);
            initCrashReporting(application);
            initAntiFraud(application);
            initDataStores(application);
            FontManager.getInstance().loadTypeface(application);
            onSdkReady(application);
            onAppStart(application);
            // When both checks are true, the main-process branch is taken: push is switched off
            // and the emoji data is not initialized.
            if (ProcessUtil.isCurrentPackageProcess()) {
                ARouter.getInstance().navigation(IPushService.class).setPushSwitch(false);
            } else if (ProcessUtil.isInChatroom()) {
                EmojiDataManager.getInstance().init();
            }
        }
    }

    /**
     * Refreshes both config sets through ConfigManager, then calls stopHeartbeat.
     */
    public static void fetchSystemConfig(ConfigManager.ResultCallback<SystemConfigEntity> entityCallback,
                                         ConfigManager.ResultCallback<List<SystemConfigHide>> hideCallback) {
        // stopHeartbeat is called as soon as refreshAll returns, not from either callback, so it
        // does not wait for the refresh results.
        ConfigManager.getInstance().refreshAll(entityCallback, hideCallback);
        ConfigManager.getInstance().stopHeartbeat();
    }

    /**
     * Writes the flag to CacheStore under the key isNoInVisitorMode; this class has no matching
     * reader.
     */
    public static void setNoInVisitorMode(boolean isNoInVisitorMode) {
        CacheStore.getInstance().put("isNoInVisitorMode", isNoInVisitorMode);
    }

    public static void setFirstInstalled(boolean isFirstInstalled) {
        CacheStore.getInstance().put("isFirstInstalled", isFirstInstalled);
    }

    public static void onAppStart(Application application) {

    }

    /**
     * Empty hook, called from init after the call engine setup and before initSdks is posted.
     */
    public static void onPreInit(Application application) {

    }

    /**
     * Configures SmAntiFraud with an organization, the app id "default", a public key and a set of
     * field names it must not collect, then creates it with the given context.
     */
    public static void initAntiFraud(Context context) {
        SmAntiFraud.SmOption option = new SmAntiFraud.SmOption();

        option.setOrganization("YOUR_SHUMEI_ORGANIZATION");
        option.setAppId("default");
        // Device field names excluded from collection; eleven entries are added below.
        Set<String> notCollect = new HashSet<>();
        notCollect.add("imei");
        notCollect.add("bssid");
        notCollect.add("wifiip");
        notCollect.add("mac");
        notCollect.add("adid");
        notCollect.add("apps");
        notCollect.add("abtmac");
        notCollect.add("net");
        notCollect.add("sn");
        notCollect.add("imsi");
        notCollect.add("props_sn");

        option.setPublicKey("MIIDOzCCAiOgAwIBAgIBMDANBgkqhkiG9w0BAQUFADA4MQswCQYDVQQGEwJDTjENMAsGA1UECwwEQ05DQjEaMBgGA1UEAwwRZS5iYW5rLmVjaXRpYy5jb20wHhcNMTgwMjExMDg0NTIyWhcNMzgwMjA2MDg0NTIyWjA4MQswCQYDVQQGEwJDTjENMAsGA1UECwwEQ05DQjEaMBgGA1UEAwwRZS5iYW5rLmVjaXRpYy5jb20wggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQCkF+2AicVKj7SaHw3dbJt3i6fkL1WfLw1WRqe8r8Cc7qJOshaqNvCzW1qRX6E5H/umtl1Uj99V07uewUFk96xY/+s/GuBnbGoSrcu3OAHDgEGuY5atZo+umIk7LufAif2VUcNGY3nWxGcig20ExO/6nAf/G3Xxo4QL8fBdPG/prOXxSvtJiPls1Qg9zzSgAH+HMCAINMsuJmzDQiTt6Me8k7YHts+jWQF7KF25plITcW1Qmy3Aw8qYjVhbHn8KTAEeuQhmM5RS6KP1Hu71q4DYOWcx44QThSbiAYwG1JQBBwM8XnBfVYMpr6Qi0owibNYoZ/S6xwfRFGB0W1HeG9WfAgMBAAGjUDBOMB0GA1UdDgQWBBT0iLEXY9HIKNy5DG4d72l+R7Nf1zAfBgNVHSMEGDAWgBT0iLEXY9HIKNy5DG4d72l+R7Nf1zAMBgNVHRMEBTADAQH/MA0GCSqGSIb3DQEBBQUAA4IBAQB5MWz1RGFG537rJCtHp+LqxR9iJSFsHiW3ZoLIAeyD0oJ69RcL2gE/TNWmE9zYUkd9TdNtXqxlNPpj1P1/+x781neWnGou/n/XFS82T5S339X3DIjHc/IqOzwnxEOKH2V0NmK9iKgx6H05Q9MMvUXFsL3QK2hDMAVY28roRiC4S1yfJJaA08DfvXZf6cVx1xfWl+ks57+3knkoWap1rjwh1RdGk5ChPbzD0AnAcWTMWRCbjuJnttlmWZnI1I6mhcQUKUEMoj8sR8m11YJ5woscYPsIle/rJOOosuMghczD1vRcg3eLUaWn1A5rsBa82RyxhiuYocEQVX59Hy6v3npT");
        option.setNotCollect(notCollect);
        SmAntiFraud.create(context,option);
    }

    /**
     * CrashHandler is installed before the CrashReport SDK, and the channel read through
     * PackageUtils.getMetaDataValue under UMENG_CHANNEL is set before initCrashReport, which is
     * started with its debug flag off.
     */
    public static void initCrashReporting(Application application) {
        CrashHandler.getInstance().init(application);
        CrashReport.setAppChannel(application, PackageUtils.getMetaDataValue("UMENG_CHANNEL"));
        CrashReport.initCrashReport(application, "YOUR_BUGLY_APP_ID", false);
    }

    /**
     * The only step here is initializing FaceBeautyManager's render manager.
     */
    public static void initAnalytics(Application application) {
        FaceBeautyManager.getInstance().initRenderManager();
    }

    /**
     * Empty hook; initSdks calls it after the typeface load and just before onAppStart.
     */
    public static void onSdkReady(Application application) {

    }

    public static void initDataStores(Application application) {
        // LitePal is initialized first, ahead of the expired-detail cleanup and AppInitializer2;
        // AppInitializer2 receives AppGlobals.app, not the application parameter.
        LitePal.initialize(application);
        PersonalDetailStore.deleteExpiredDetails();
        AppInitializer2.getInstance().onApplicationCreate(AppGlobals.app);
    }

    /**
     * Defaults to true when nothing is stored, so a fresh install counts as first installed until
     * setFirstInstalled(false) is called.
     */
    public static boolean isFirstInstalled() {
        return CacheStore.getInstance().get("isFirstInstalled", true);
    }

    /**
     * Returns exactly the value of isFirstInstalled().
     */
    public static boolean isFirstLaunch() {
        if (isFirstInstalled()) {
            return true;
        }
        return false;
    }
}

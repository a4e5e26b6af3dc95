/*
 * Creates and initializes the ad SDK for the application, then turns off the SDK's permission
 * dialog.
 */
package app.util4;

import android.app.Application;

import com.zx.sdk.api.ZXApi;
import com.zx.sdk.api.ZXManager;

public class AdManager {

    public static ZXApi adApi;

    public static void initAd(Application application) {
        adApi = ZXManager.newSDK("YOUR_ZX_APP_ID");
        // init runs only when newSDK returned an API object; the dialog setting below is applied
        // either way.
        if (adApi != null) {
            adApi.init(application);
        }
        // 拒绝授权弹窗
        ZXManager.allowPermissionDialog(false);
    }


}

package realauth;

import android.app.Activity;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.user.FaceVerifyInfo;
import com.eltalin.base.network.entity.user.FaceVerifySignInfo;
import com.eltalin.guaizhu.pbase.util.ToastUtil;

/**
 * The face scan of the real-person avatar check. The server hands out a signed face verify order
 * (realAuth type 1 -> faceidConfig); once the scan of that order is done, the complete screen asks
 * the server for the result with the order number (realAuth type 2) and authResult tells the
 * starting screen to close.
 * The face verify SDK is a device service that is not part of this build and nothing stands in
 * for it: a started scan answers "not verified", as a failed scan does (like the liveness stand-in,
 * which never passes), so the server is asked for the order's result only after a real pass.
 */
public class PersonaRealAvaterViewModel extends ViewModel {

    /** Licence of the face verify SDK, as the starting screen passes it. */
    private static final String FACE_VERIFY_LICENCE = "YOUR_FACE_VERIFY_LICENCE";

    /** Set once a scan has been handed on to the complete screen (true) or failed or could not start (false). */
    public final MutableLiveData<Boolean> authResult = new MutableLiveData<>();

    public void startFaceVerify(Activity activity, String appId, String orderNo, String version,
                                String sign, String nonce, String userId, String licence) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(orderNo) || TextUtils.isEmpty(sign)
                || TextUtils.isEmpty(nonce) || TextUtils.isEmpty(userId) || TextUtils.isEmpty(licence)) {
            ToastUtil.showMessage("人脸验证启动失败");
            authResult.setValue(false);
            return;
        }
        // No face verify SDK in this build: the scan ends unverified.
        onFaceVerifyResult(activity, orderNo, false);
    }

    /**
     * The face verify SDK's answer for an order: a pass hands the order on to the complete screen,
     * which asks the server for the result; anything else is a failed scan.
     */
    private void onFaceVerifyResult(Activity activity, String orderNo, boolean passed) {
        if (!passed) {
            ToastUtil.showMessage("人脸认证未通过");
            authResult.setValue(false);
            return;
        }
        ARouter.getInstance().build("/user/PersonaRealAvaterCompleteActivity")
                .withString("orderNo", orderNo)
                .navigation(activity);
        authResult.setValue(true);
    }

    /** Asks the server for a new face verify order and scans again. */
    public void startFaceScan(Activity activity) {
        BizLayer.getInstance().getAccountModule().realAuth("1", null, null, null, 1, new AresSubscriber<FaceVerifyInfo>() {
            @Override
            public void onSuccess(FaceVerifyInfo info) {
                FaceVerifySignInfo config = info == null ? null : info.getFaceidConfig();
                if (config == null) {
                    return;
                }
                startFaceVerify(activity, config.getWbappId(), config.getOrderNo(), config.getVersion(),
                        config.getSign(), config.getNonce(), UserCache.getAccid(), FACE_VERIFY_LICENCE);
            }
        });
    }
}

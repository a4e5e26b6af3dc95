/*
 * Wraps the AndroidX biometric prompt for fingerprint unlock. The constructor checks the device
 * once and builds the prompt settings only if it can authenticate. authenticate either shows the
 * prompt or toasts why it cannot; on failure it resets, so the next getInstance builds a new
 * manager and checks the device again.
 */
package app.util4;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.eltalin.guaizhu.pbase.util.ToastUtil;

import app.config.AppGlobals;

public class FingerprintAuthManager {

    public static FingerprintAuthManager instance;

    public BiometricPrompt biometricPrompt;
    public BiometricPrompt.PromptInfo promptInfo;
    /**
     * Result of canAuthenticate, kept so authenticate can pick its message.
     */
    public int authStatus;

    public FingerprintAuthManager() {
        initPromptInfo();
    }
    public static FingerprintAuthManager getInstance() {
        if (instance == null) {
            synchronized (FingerprintAuthManager.class){
                if(instance == null){
                    instance = new FingerprintAuthManager();
                }
            }
        }
        return instance;
    }
    public boolean authenticate(FragmentActivity activity, BiometricPrompt.AuthenticationCallback callback) {
        // promptInfo is null only when the check in initPromptInfo did not return
        // BIOMETRIC_SUCCESS.
        if (promptInfo == null) {
            // No enrolled fingerprint gets its own toast; every other failure status gets the
            // generic unavailable message.
            if (authStatus == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED) {
                ToastUtil.showMessage(
                        "您的设备还没录入指纹"
                );
            } else {
                ToastUtil.showMessage(
                        "您的设备指纹功能不可用"
                );
            }

            reset();
            return false; //使用了 reset 方法  之后需要 重新进行代码初始化
        }
        // A new prompt is built per call, bound to this activity, and callbacks run on its main
        // executor.
        biometricPrompt = new BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), callback);
        biometricPrompt.authenticate(promptInfo);
        return true;
    }

    public final void initPromptInfo() {
        // Uses the application object from AppGlobals, so the manager can be created without an
        // activity.
        authStatus = BiometricManager.from(AppGlobals.app).canAuthenticate();
        if(authStatus == BiometricManager.BIOMETRIC_SUCCESS) {
             promptInfo = new BiometricPrompt.PromptInfo.Builder()
                    .setTitle("指纹解锁")
                     .setSubtitle(" ")
                    .setNegativeButtonText("取消")
                     .setConfirmationRequired(false)
                     .setDescription(" ")
                    .build();
        }
    }

    public void reset(){
        promptInfo = null;
        biometricPrompt = null;
        // Clearing the static instance makes the next getInstance call rerun the constructor and
        // its device check.
        instance = null;
    }
}

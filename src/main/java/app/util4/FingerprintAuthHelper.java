/*
 * Prepares fingerprint authentication backed by an Android Keystore AES key. The singleton
 * constructor checks hardware, screen lock and enrolled fingerprints, toasting the first missing
 * one, and only when all pass does it create the key and an encrypting cipher. authenticate
 * retries that setup while the cipher is still null, then starts a scan with a CryptoObject
 * wrapping the cipher and reports whether the scan started.
 */
package app.util4;

import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import androidx.annotation.RequiresApi;

import app.config.AppGlobals;

import com.eltalin.guaizhu.pbase.util.ToastUtil;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class FingerprintAuthHelper {
    /**
     * Created lazily by getInstance, with double-checked locking on the class.
     */
    public static FingerprintAuthHelper instance;
    public final FingerprintManager fingerprintManager;
    public final KeyguardManager keyguardManager;
    public KeyStore keyStore;
    /**
     * Stays null when any constructor check fails; authenticate treats null as the signal to retry
     * createKey.
     */
    public Cipher cipher;

    @RequiresApi(Build.VERSION_CODES.M)
    public FingerprintAuthHelper() {
        fingerprintManager = (FingerprintManager) AppGlobals.app.getSystemService(Context.FINGERPRINT_SERVICE);
        keyguardManager = (KeyguardManager) AppGlobals.app.getSystemService(Context.KEYGUARD_SERVICE);
        // Each failed check shows its toast and returns, leaving keyStore and cipher null, so only
        // the first failing check is reported.
        if (!isFingerprintHardwareAvailable()) {
            ToastUtil.showMessage("您的设备指纹功能不可用");
            return;
        }
        if (!isKeyguardSecure()) {
            ToastUtil.showMessage("您的设备还没开启锁屏密码");
            return;
        }
        if (!hasEnrolledFingerprint()) {
            ToastUtil.showMessage("您的设备还没录入指纹");
            return;
        }
        createKey();
    }

    @RequiresApi(Build.VERSION_CODES.M)
    public static FingerprintAuthHelper getInstance() {
        if (instance == null) {
            synchronized (FingerprintAuthHelper.class) {
                if (instance == null) {
                    instance = new FingerprintAuthHelper();
                }
            }
        }
        return instance;
    }

    @RequiresApi(Build.VERSION_CODES.M)
    public boolean isFingerprintHardwareAvailable() {
        return fingerprintManager != null && fingerprintManager.isHardwareDetected();
    }

    @RequiresApi(Build.VERSION_CODES.M)
    public boolean hasEnrolledFingerprint() {
        return fingerprintManager != null && fingerprintManager.hasEnrolledFingerprints();
    }

    public boolean isKeyguardSecure() {
        return keyguardManager != null && keyguardManager.isKeyguardSecure();
    }

    @RequiresApi(Build.VERSION_CODES.M)
    public final void createKey() {
        if (fingerprintManager == null) return;
        try {
            // The AndroidKeyStore provider must be loaded before use; load(null) passes no stream
            // or password.
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            KeyGenerator keyGen = KeyGenerator.getInstance("AES", "AndroidKeyStore");
            // The key is AES for encrypt and decrypt, CBC with PKCS7 padding, and requires user
            // authentication, so encrypting with it needs a CryptoObject from a successful
            // fingerprint scan.
            keyGen.init(new KeyGenParameterSpec.Builder(
                    "default_key",
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());
            keyGen.generateKey();
            initCipher();
        } catch (Exception e) {
            // Any keystore or cipher failure is rethrown unchecked and propagates out of the
            // constructor or authenticate.
            throw new RuntimeException(e);
        }
    }

    /**
     * Requires createKey to have set keyStore first. The transformation built here must match the
     * block mode and padding the key was generated with.
     */
    public final void initCipher() {
        try {
            SecretKey key = (SecretKey) keyStore.getKey("default_key", null);
            cipher = Cipher.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES + "/"
                            + KeyProperties.BLOCK_MODE_CBC + "/"
                            + KeyProperties.ENCRYPTION_PADDING_PKCS7);
            // The cipher is set up for encryption only.
            cipher.init(Cipher.ENCRYPT_MODE, key);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    public boolean authenticate(FingerprintManager.AuthenticationCallback callback) {
        // Each call made while the cipher is null repeats the three checks and generates the key
        // if they now pass; no toast is shown on this path.
        if (cipher == null && isFingerprintHardwareAvailable() && isKeyguardSecure() && hasEnrolledFingerprint()) {
            createKey();
        }
        if (fingerprintManager != null && cipher != null) {
            // The CancellationSignal is not kept, so this class offers no way to cancel a started
            // scan; flags are 0 and no handler is given.
            fingerprintManager.authenticate(
                    createCryptoObject(),
                    new CancellationSignal(),
                    0,
                    callback,
                    null);
            // true means the scan was started, not that a finger matched; the outcome arrives
            // through callback.
            return true;
        }
        return false;
    }

    @RequiresApi(Build.VERSION_CODES.M)
    public final FingerprintManager.CryptoObject createCryptoObject() {
        return new FingerprintManager.CryptoObject(cipher);
    }
}

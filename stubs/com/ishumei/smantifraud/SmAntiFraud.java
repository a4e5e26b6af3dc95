// Stand-in for the anti-fraud SDK (not served; its server is not reachable here): create keeps the options, and the
// device id is made on the device from its Android id and the organization, the same on every call.
package com.ishumei.smantifraud;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class SmAntiFraud {

    public static class SmOption {
        private String organization;
        private String appId;
        private String publicKey;
        private Set<String> notCollect = new HashSet<>();

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public String getOrganization() {
            return organization;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getAppId() {
            return appId;
        }

        public void setPublicKey(String publicKey) {
            this.publicKey = publicKey;
        }

        public String getPublicKey() {
            return publicKey;
        }

        public void setNotCollect(Set<String> notCollect) {
            this.notCollect = notCollect == null ? new HashSet<String>() : new HashSet<>(notCollect);
        }

        public Set<String> getNotCollect() {
            return Collections.unmodifiableSet(notCollect);
        }
    }

    private static SmOption option;
    private static String deviceId = "";

    public static synchronized boolean create(Context context, SmOption smOption) {
        if (context == null || smOption == null) {
            return false;
        }
        option = smOption;
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The SDK's device id comes from its server. This stub builds it on the device instead,
        // and when the Android id is null it uses the package name in its place, so the id then
        // differs only by app and organization.
        String seed = (androidId == null ? context.getPackageName() : androidId) + "|" + smOption.getOrganization();
        deviceId = "B" + sha256Hex(seed);
        return true;
    }

    /** The device id made by create; empty before it. */
    public static synchronized String getDeviceId() {
        return deviceId;
    }

    public static synchronized SmOption getOption() {
        return option;
    }

    private static String sha256Hex(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

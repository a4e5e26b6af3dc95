/*
 * Pins the TLS server by public key. A handshake passes only when the leaf certificate's encoded
 * public key, Base64-encoded without line wrapping, equals the stored text exactly.
 */
package com.eltalin.base.network.ssl;

import android.util.Base64;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public class MyX509TrustManager implements X509TrustManager {

    /**
     * 公钥
     */
    String publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAzU3T0VFAxpw0+Ho00V+ZAkxANiJXI19TIp6hCcLF/Et2WppUA8GtDep9nuPhZF08kK/nogecEAuAia6RxcyynQMzB8mnLkk9dv83DKoOl3pARbDaIGt0w1DgkFild7llqaESbs6tz+yagyQftjmdMRekEwhKGuf31YOGcMTmN26apyArzcXvYj3HkkHeC8GT7ZlSPIQ0JPgQj8f92BYMU9yF9SxUNX7ucef9BFqE7cu2vJbSs+hd6R6Vh1bEtk9MV6S/y5KCIRavZxLk+gHdwEEPqEuNiO47BrTtsYy2tlMPZnZqTW2DDkmLJI10BbqKmqz2CDX/u+uDipJQpQW4FwIDAQAB";

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        // 检查服务器端证书，若不通过，抛出异常。
        String realPublickey = "";
        // Reading chain[0] can fail, for example on an empty chain. The exception is caught here,
        // so the comparison below still runs with the empty string and rejects the server.
        try {
            realPublickey = Base64.encodeToString(chain[0].getPublicKey().getEncoded(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!publicKey.equals(realPublickey)) {
            // Any mismatch aborts the handshake with a bare CertificateException.
            throw new java.security.cert.CertificateException();
        }
    }

    /**
     * An empty array advertises no acceptable issuers to the peer.
     */
    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // 返回受信任的X509证书数组。
        return new X509Certificate[0];
    }

}

package app.util;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.text.TextUtils;

/**
 * State of the device's network, proxy and location switch.
 */
public class NetworkUtils {

    private static NetworkCapabilities capabilities() {
        ConnectivityManager cm = (ConnectivityManager) AppContextHolder.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return null;
        }
        Network network = cm.getActiveNetwork();
        return network == null ? null : cm.getNetworkCapabilities(network);
    }

    /**
     * A network is up and reaches the internet.
     */
    public static boolean isNetworkAvailable() {
        NetworkCapabilities caps = capabilities();
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /**
     * A network is connected (Wi-Fi, mobile, ethernet or other).
     */
    public static boolean isNetworkConnected() {
        return capabilities() != null;
    }

    /**
     * "wifi", "mobile", "ethernet", "other", or "none" without a network.
     */
    public static String getNetworkType() {
        NetworkCapabilities caps = capabilities();
        if (caps == null) {
            return "none";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "wifi";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return "mobile";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return "ethernet";
        }
        return "other";
    }

    /**
     * True when an HTTP proxy is set for the device.
     */
    public static boolean isProxyEnabled() {
        String host = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        return !TextUtils.isEmpty(host) && !TextUtils.isEmpty(port) && !"-1".equals(port);
    }

    /**
     * The page on the given domain that tells the user a proxy blocks the app's pages.
     */
    public static String getNetworkPageUrl(String domain) {
        String base = domain == null ? "" : domain;
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base + "/show/page/j_network";
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}

package app.util4;

import app.config.AppGlobals;
import app.util.Analytics;
import app.util.PackageUtils;
import app.util.SignUtil;
import com.eltalin.base.UserCache;

import java.net.URLEncoder;

/**
 * Builds signed request header strings for API authentication.
 */
public class RequestHeaderBuilder {

    // Signing key
    private static String SIGN_KEY = "YOUR_SIGN_KEY";

    /**
     * Build a signed header string for API requests.
     *
     * The header includes user identification, version, channel, package name,
     * and other metadata, then signed with the app key.
     *
     * @return URL-encoded signed header string, or empty string if error occurs
     */
    public static String buildSignedHeader() {
        try {
            String accountId;

            // User ID
            if (UserCache.getAccid() == null) {
                // With no signed-in account, uid is sent as "-1".
                accountId = -1 + "";
            } else {
                accountId = UserCache.getAccid();
            }

            // Get channel from manifest
            String channel = PackageUtils.getMetaDataValue("UMENG_CHANNEL");

            // Get package name
            String packageName = PackageUtils.getAppPackageName();

            // Build the header string
            StringBuilder headerBuilder = new StringBuilder();
            // The string starts with "&", e.g. "&uid=-1&versioncode=...". The signature covers
            // this exact string, so field order and values matter.
            headerBuilder.append("&uid=").append(accountId);
            headerBuilder.append("&versioncode=").append(PackageUtils.getVersionCode(AppGlobals.appContext));
            headerBuilder.append("&referer=2");
            headerBuilder.append("&channel=").append(channel);
            headerBuilder.append("&package=").append(packageName);
            headerBuilder.append("&serviceversion=").append("120");
            // Appending a null String writes the literal text "null".
            headerBuilder.append("&getuiid=").append((String) null);
            String token = UserCache.getDeviceId();
            headerBuilder.append("&token=").append(token);

            String header = headerBuilder.toString();

            // The token is masked in the log
            Analytics.log("NET", "header： " + header.replace("&token=" + token, "&token=***"));

            // Sign the header and URL-encode it
            String signedHeader = URLEncoder.encode(SignUtil.sign(header, SIGN_KEY), "utf-8");
            // Signed, then URL-encoded as UTF-8. Any exception yields "" instead.
            return signedHeader;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}

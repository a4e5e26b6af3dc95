/*
 * Holds the app's WeChat login keys and turns an authorization code into an access token over
 * HTTP. requestAccessToken builds a GET URL from TOKEN_URL, the app id, the secret and the code,
 * then sends it asynchronously on one shared OkHttpClient. It parses the JSON answer into a
 * WXTokenEntity with fastjson and hands the outcome to AuthCallback on the main thread through
 * TaskDispatcher.postMain. The client field is the only state kept between calls.
 */
package app.config;

import com.alibaba.fastjson.JSON;
import com.eltalin.base.network.entity.login.WXTokenEntity;

import java.io.IOException;

import app.util.TaskDispatcher;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * WeChat login keys of the app and the exchange of an authorization code for a token.
 */
public class WeChatAuth {

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    private static final String SIGNING_KEY = "YOUR_WECHAT_TEMPLATE_ID";
    private static final String TOKEN_URL = "https://api.weixin.example/sns/oauth2/access_token";

    /**
     * Created on the first requestAccessToken call and reused by every later one.
     */
    private static OkHttpClient client;

    /**
     * Result of requestAccessToken, delivered on the main thread.
     */
    public interface AuthCallback {
        void onSuccess(WXTokenEntity entity);

        void onFail();
    }

    public static String getAppId() {
        return APP_ID;
    }

    public static String getAppSecret() {
        return APP_SECRET;
    }

    public static String getSigningKey() {
        return SIGNING_KEY;
    }

    /**
     * Exchanges the code that the WeChat app returned for an access token and open id. A failed
     * request or an answer without a token gives onFail.
     */
    public static void requestAccessToken(String code, final AuthCallback callback) {
        if (client == null) {
            client = new OkHttpClient();
        }
        String url = TOKEN_URL + "?appid=" + APP_ID + "&secret=" + APP_SECRET + "&code=" + code
                + "&grant_type=authorization_code";
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                TaskDispatcher.postMain(callback::onFail);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                // A response without a body is parsed as empty text, which yields no token and so
                // ends in onFail.
                String text = body == null ? "" : body.string();
                WXTokenEntity entity = null;
                try {
                    // Malformed JSON throws here; the error is logged and result stays null, which
                    // also leads to onFail.
                    entity = JSON.parseObject(text, WXTokenEntity.class);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                final WXTokenEntity result = entity;
                TaskDispatcher.postMain(() -> {
                    // Success needs all three checks to pass: an HTTP status from 200 to 299, a
                    // parsed entity and a non-null access token. For example, a 200 answer whose
                    // JSON has no access_token field still parses, but it goes to onFail.
                    if (response.isSuccessful() && result != null && result.getAccess_token() != null) {
                        callback.onSuccess(result);
                    } else {
                        callback.onFail();
                    }
                });
            }
        });
    }
}

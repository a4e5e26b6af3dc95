package app.util4;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eltalin.base.UserCache;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.rxbus.call.VoiceShowRecordEvent;
import com.eltalin.base.rxbus.main.MainEnterChatRoomEvent;
import com.eltalin.base.rxbus.main.MainTabEvent;
import com.eltalin.base.rxbus.main.SignInEvent;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.network.response.HttpResponse;

import app.route.ChatRoomRouter;
import app.route.MainRouter;
import app.route.MineNavigator;
import app.util.LogUtils;
import app.util.NumberUtils;
import app.util.StringUtils;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Schema路由工具类
 */
public class UrlRouter {
    /**
     * 取出参数部分
     */
    public static String extractQuery(String uri) {
        uri = uri.trim();
        // Splitting on '?' drops trailing empty parts. Example: "a?x=1" gives "x=1", "a?x=1?y=2"
        // gives "x=1", and "a?" splits to just ["a"], so the result is null.
        String[] split = uri.split("[?]");
        String value = null;
        if (uri.length() > 1 && split.length > 1) {
            value = split[1];
        }
        if (value != null) {
            return value;
        }
        return null;
    }

    /**
     * 解析所有参数
     */
    public static Map<String, String> parseParams(String uri) {
        Map<String, String> params = new HashMap<String, String>();
        String value = extractQuery(uri);
        if (value == null) {
            return params;
        } else {
            String subValue[] = value.split("[&]");
            for (String s : subValue) {
                // Example for "a=1&b&c=x=y&b=": a maps to "1" and c maps to "x", because only the
                // second piece is kept. Both "b" and "b=" split to ["b"] and map to the empty
                // string. A repeated key replaces the earlier value.
                String keyValue[] = s.split("[=]");
                if (keyValue.length > 1) {
                    params.put(keyValue[0], keyValue[1]);
                } else if (!"".equals(keyValue[0])) {
                    params.put(keyValue[0], "");
                }
            }
            return params;
        }
    }

    /**
     * 去除参数部分
     */
    public static String stripQuery(String uri) {
        uri = uri.trim();
        if (!uri.contains("?")) {
            return uri;
        }
        // Returns the text before the first '?'. Example: "?a=1" gives "", while "a?" splits to
        // ["a"] of length 1 and so returns null.
        String[] split = uri.split("[?]");
        String value = null;
        if (uri.length() > 0 && split.length > 1) {
            value = split[0];
        }
        if (value != null) {
            return value;
        }
        return null;
    }

    public static String getHost(String url) {
        // Android's Uri parser; the host is null for text without an authority part.
        Uri uri = Uri.parse(url);
        return uri.getHost();
    }

    /**
     * 获取链接中的邀请码
     */
    public static String getShareCode(String uri) {
        // Returns null when the text lacks "shareCode" or the query has no such key. Any
        // exception, including one from a null uri, is printed and also gives null.
        try {
            if (uri.contains("shareCode")) {
                Map<String, String> params = parseParams(uri);
                return params.get("shareCode");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 判断是否是本地的跳转地址
     */
    public static boolean isRouteUrl(String urlPage) {
        // find() searches anywhere in the text, so the prefix need not start it. At least one
        // lowercase letter must follow the last slash of the prefix, and the optional tail can
        // match empty text, so it adds no constraint.
        Pattern pattern = Pattern.compile("xysanchor:\\/\\/route:8080\\/([a-z]+)(\\?*)?");
        Matcher matcher = pattern.matcher(urlPage);
        return matcher.find();
    }

    /**
     * 用于其他层处理跳转地址
     */
    public static void handleUrl(String urlPage) {
        // Empty text and the literal string "null" are ignored. Route URLs win over web links, and
        // any other scheme does nothing.
        if (!StringUtils.isEmpty(urlPage) && !"null".equals(urlPage)) {
            if (isRouteUrl(urlPage)) {
                navigateRoute(urlPage);
            } else if (urlPage.startsWith("https://") || urlPage.startsWith("http://")) {
                MainRouter.openWeb(urlPage);
            }
        }
    }

    /**
     * 解析封装ARouter的跳转地址
     */
    public static void navigateRoute(String urlPage) {
        try {
            if (!isRouteUrl(urlPage)) {
                return;
            }
            String targetActivity = stripQuery(urlPage).replace("xysanchor://route:8080", "").trim();
            final Map<String, String> params = parseParams(urlPage);
            LogUtils.logObject("urlPage == " + targetActivity);

            Postcard postcard = ARouter.getInstance().build(targetActivity);

            Set<Map.Entry<String, String>> set = params.entrySet();
            Iterator<Map.Entry<String, String>> it = set.iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                LogUtils.logObject("key == " + entry.getKey() + ", value == " + entry.getValue());
                // login=0 is the only login pair that sets greenChannel, ARouter's interceptor
                // bypass, and it is not passed as an extra. A key ending in _int becomes an int
                // extra named by the text before the last underscore; for example "count_int=5"
                // puts "count"=5 through NumberUtils.toInt. A _boolean key gives true only for
                // "1". Any other key is URL-decoded as UTF-8, with the raw value used if decoding
                // throws.
                if ("login".equals(entry.getKey()) && "0".equals(entry.getValue())) {
                    postcard.greenChannel();
                } else if (entry.getKey().endsWith("_int")) {
                    postcard.withInt(entry.getKey().substring(0, entry.getKey().lastIndexOf("_")), NumberUtils.toInt(entry.getValue()));
                } else if (entry.getKey().endsWith("_boolean")) {
                    postcard.withBoolean(entry.getKey().substring(0, entry.getKey().lastIndexOf("_")), "1".equals(entry.getValue()));
                } else {
                    try {
                        String value = URLDecoder.decode(entry.getValue(), "utf-8");
                        postcard.withString(entry.getKey(), value);
                    } catch (Exception e) {
                        postcard.withString(entry.getKey(), entry.getValue());
                        e.printStackTrace();
                    }
                }
            }
            postcard.navigation();
        } catch (Exception e) {
            // Any failure while parsing or building the route is printed and swallowed.
            e.printStackTrace();
        }
    }


    /**
     * JsonObject 携带路由数据
     */
    public static void handleJsonRoute(JSONObject jsonObject) {
        // Path and event are handled independently, so one object can both navigate and post a
        // MainTabEvent. The chat room path is not opened through ARouter: it posts
        // MainEnterChatRoomEvent with roomId and diversionType, for which fastjson's getIntValue
        // gives 0 when the key is absent. Without params that path does nothing.
        try {
            String path = jsonObject.getString("path");
            String params = jsonObject.getString("params");
            String event = jsonObject.getString("event");

            if (!TextUtils.isEmpty(path)) {
                if ("/room/ChatRoomActivity".equals(path)) {
                    if (!TextUtils.isEmpty(params)) {
                        JSONObject object = JSON.parseObject(params);
                        String roomId = object.getString("roomId");
                        int diversionType = object.getIntValue("diversionType");
                        RxBus.getDefault().post(new MainEnterChatRoomEvent(roomId, diversionType));
                    }
                } else {
                    Postcard postcard = ARouter.getInstance().build(path);
                    if (!TextUtils.isEmpty(params)) {
                        JSONObject object = JSON.parseObject(params);
                        Set<String> keys = object.keySet();
                        for (String key : keys) {
                            // Each params value picks an extra type from its fastjson value type,
                            // and BigDecimal values are narrowed to float. Values of other types,
                            // such as nested objects, arrays or null, are skipped without notice.
                            Object o = object.get(key);
                            if (o instanceof Integer) {
                                postcard.withInt(key, (int) o);
                            } else if (o instanceof Long) {
                                postcard.withLong(key, (long) o);
                            } else if (o instanceof BigDecimal) {
                                postcard.withFloat(key, ((BigDecimal) o).floatValue());
                            } else if (o instanceof Float) {
                                postcard.withFloat(key, (float) o);
                            } else if (o instanceof Boolean) {
                                postcard.withBoolean(key, (boolean) o);
                            } else if (o instanceof String) {
                                postcard.withString(key, (String) o);
                            }
                        }
                    }
                    postcard.navigation();
                }
            }

            if (!TextUtils.isEmpty(event)) {
                if (!TextUtils.isEmpty(params)) {
                    JSONObject object = JSON.parseObject(params);
                    // matchType is optional; when it is absent, the single-argument MainTabEvent
                    // is posted.
                    Integer matchType = object.getInteger("matchType");
                    RxBus.getDefault().post(matchType != null ? new MainTabEvent(event, matchType) : new MainTabEvent(event));
                } else {
                    RxBus.getDefault().post(new MainTabEvent(event));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A route carried as JSON text ({"path", "params", "event"}), as the push and start intents
     * put it in their "router" extra; empty text does nothing.
     */
    public static void route(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        // Text that is not valid JSON fails here, and the error is printed and ignored.
        try {
            handleJsonRoute(JSON.parseObject(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the inviteIdentification link is matched by prefix and reads its uid query parameter;
     * the other LP links must match exactly. Any other text is parsed as JSON. Exceptions,
     * including non-JSON text, end in e.getMessage() with the result discarded, so nothing is
     * printed.
     */
    public static void handleLink(String s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        try {
            if (s.startsWith("LP://message/inviteIdentification")) {
                Uri parse = Uri.parse(s);
                String uid = parse.getQueryParameter("uid");
                BizLayer.getInstance().getAccountModule().inviteApplyCertification(uid, new AresSubscriber<HttpResponse>() {
                    @Override
                    public void onSuccess(HttpResponse httpResponse) {
                        // On success, the content text of the server's response is shown as a
                        // toast.
                        ToastUtil.showMessage(httpResponse.content);
                    }
                });
            } else if (s.equals("LP://person/LPPersonOpenSkillViewController")) {
                MineNavigator.openSkillOpen();
            } else if (s.equals("LP://room/LPRoomRealNameViewController")) {
                ChatRoomRouter.openRealName(1);
            } else if (s.equals("LP://message/voiceAlert")) {
                RxBus.getDefault().post(new VoiceShowRecordEvent());
            } else if (s.equals("LP://main/SignInDialogFragment")) {
                RxBus.getDefault().post(new SignInEvent());
            } else if (s.equals("LP://union/MineUnionActivity")) {
                MineNavigator.openMineUnion();
            }else if(s.equals("LP://game/smallGame")){
                UserCache.openHall();
            }else {
                JSONObject jsonObject = JSON.parseObject(s);
                handleJsonRoute(jsonObject);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
}

package app.analytics;

import android.util.Log;

import com.eltalin.base.network.entity.chatroom.ChatRoomBasicInfo;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Event tracking: each event is a name plus a JSON object of properties, stamped with the time it
 * was made and written to the log. The helpers below build the properties for the app's recurring
 * events: page enter and leave, user card clicks, room operations, feed operations and the
 * currency-not-enough prompt (with the user it concerns and the scene where it showed).
 */
public class AnalyticsTracker {
    private static final String TAG = "AnalyticsTracker";

    public static final String EVENT_UMONEY_NOT_ENOUGH = "umoneyNotEnough";
    public static final String EVENT_CLICK_USER = "clickUser";
    public static final String EVENT_ROOM_OPERATE = "roomOperate";
    public static final String EVENT_ENTER_ROOM = "enterRoom";
    public static final String EVENT_DYNAMIC_OPERATE = "dynamicOperate";
    public static final String EVENT_POPUP_OPERATE = "popupOperate";
    public static final String EVENT_PAGE_VIEW = "pageView";

    private static volatile AnalyticsTracker instance;

    public static AnalyticsTracker getInstance() {
        if (instance == null) {
            synchronized (AnalyticsTracker.class) {
                if (instance == null) {
                    instance = new AnalyticsTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Sends one event. The properties are copied, so the caller's object is left as it was.
     */
    public void track(String event, JSONObject properties) {
        if (event == null || event.length() == 0) {
            return;
        }
        JSONObject props = new JSONObject();
        try {
            if (properties != null) {
                Iterator<String> keys = properties.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    props.put(key, properties.opt(key));
                }
            }
            props.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            Log.w(TAG, "bad property of " + event, e);
        }
        Log.i(TAG, event + " " + props);
    }

    /**
     * An event with a single property.
     */
    public void track(String event, String key, String value) {
        track(event, props(key, value));
    }

    public void trackEvent(String event, String key, String value) {
        track(event, key, value);
    }

    // ---------------- pages ----------------

    public void trackPageEnter(String event, String pageName, String referrerPage) {
        track(event, props("page_name", pageName, "referrer_page", referrerPage));
    }

    public void onPageEnter(String event, String pageName, String referrerPage) {
        trackPageEnter(event, pageName, referrerPage);
    }

    /**
     * @param duration seconds spent on the page
     */
    public void trackPageLeave(String event, String pageName, String nextPage, double duration) {
        JSONObject props = props("page_name", pageName, "next_page", nextPage);
        put(props, "event_duration", duration);
        track(event, props);
    }

    public void onPageLeave(String event, String pageName, String nextPage, double duration) {
        trackPageLeave(event, pageName, nextPage, duration);
    }

    public void trackPageView(String pageName, long enterTime, String referrerPage) {
        JSONObject props = props("page_name", pageName, "referrer_page", referrerPage);
        put(props, "enter_time", enterTime);
        track(EVENT_PAGE_VIEW, props);
    }

    // ---------------- currency not enough ----------------

    /**
     * The prompt for too little currency showed while acting on a user (gift, call, greeting, guard).
     */
    public void trackUmoneyNotEnough(String targetUid, String targetName, String scenario) {
        track(EVENT_UMONEY_NOT_ENOUGH, props("target_uid", targetUid, "target_name", targetName, "scenario", scenario));
    }

    public void trackBalanceShortage(String targetUid, String targetName, String scenario) {
        trackUmoneyNotEnough(targetUid, targetName, scenario);
    }

    public void record(String targetUid, String targetName, String scenario) {
        trackUmoneyNotEnough(targetUid, targetName, scenario);
    }

    public void trackInsufficientBalance(String targetUid, String targetName, String scenario) {
        trackUmoneyNotEnough(targetUid, targetName, scenario);
    }

    public void reportInsufficientBalance(String targetUid, String targetName, String scenario) {
        trackUmoneyNotEnough(targetUid, targetName, scenario);
    }

    public void trackRechargeSource(String targetUid, String targetName, String scenario) {
        trackUmoneyNotEnough(targetUid, targetName, scenario);
    }

    public void trackGiftRecharge(String targetUid, String targetName, String scenario) {
        trackUmoneyNotEnough(targetUid, targetName, scenario);
    }

    public void sendGiftNotEnoughTip(String targetUid, String targetName, String scenario) {
        trackUmoneyNotEnough(targetUid, targetName, scenario);
    }

    public void trackGift(String targetUid, String targetName, String scenario) {
        trackUmoneyNotEnough(targetUid, targetName, scenario);
    }

    public void trackGiftEntry(String targetUid, String targetName, String scenario) {
        trackUmoneyNotEnough(targetUid, targetName, scenario);
    }

    public void trackGiftSend(String targetUid, String targetName, String scenario) {
        trackUmoneyNotEnough(targetUid, targetName, scenario);
    }

    public void trackSendGift(String targetUid, String targetName, String scenario) {
        trackUmoneyNotEnough(targetUid, targetName, scenario);
    }

    public void trackCallFailure(String targetUid, String targetName, String scenario) {
        trackUmoneyNotEnough(targetUid, targetName, scenario);
    }

    // ---------------- user clicks ----------------

    /**
     * A user's avatar or card was clicked to open the profile; scenario is the screen it was on.
     */
    public void trackUserClick(String targetUid, String targetName, String scenario) {
        track(EVENT_CLICK_USER, props("target_uid", targetUid, "target_name", targetName, "scenario", scenario));
    }

    public void reportUserClick(String targetUid, String targetName, String scenario) {
        trackUserClick(targetUid, targetName, scenario);
    }

    public void trackProfileSource(String targetUid, String targetName, String scenario) {
        trackUserClick(targetUid, targetName, scenario);
    }

    public void trackAvatarClick(String targetUid, String targetName, String scenario) {
        trackUserClick(targetUid, targetName, scenario);
    }

    public void trackUserHeadClick(String targetUid, String targetName, String scenario) {
        trackUserClick(targetUid, targetName, scenario);
    }

    public void reportProfileCard(String targetUid, String targetName, String scenario) {
        trackUserClick(targetUid, targetName, scenario);
    }

    // ---------------- rooms ----------------

    /**
     * An operation in a room.
     *
     * @param roomType 2 chat room, 3 live room (as the callers pass it)
     */
    public void trackRoomEvent(ChatRoomDetailInfo room, String operate, int roomType) {
        JSONObject props = room == null ? new JSONObject()
                : props("room_id", room.getRoomId(), "room_name", room.getRoomName());
        put(props, "operate_content", operate);
        put(props, "room_type", roomType);
        track(EVENT_ROOM_OPERATE, props);
    }

    public void trackEvent(ChatRoomDetailInfo room, String operate, int roomType) {
        trackRoomEvent(room, operate, roomType);
    }

    public void track(ChatRoomDetailInfo room, String operate, int roomType) {
        trackRoomEvent(room, operate, roomType);
    }

    public void trackRoomClick(ChatRoomDetailInfo room, String operate, int roomType) {
        trackRoomEvent(room, operate, roomType);
    }

    public void logClick(ChatRoomDetailInfo room, String operate, int roomType) {
        trackRoomEvent(room, operate, roomType);
    }

    public void reportRoomAction(ChatRoomDetailInfo room, String operate, int roomType) {
        trackRoomEvent(room, operate, roomType);
    }

    /**
     * An operation in a room known by id and name only.
     */
    public void trackRoomEvent(String roomId, String roomName, String operate) {
        track(EVENT_ROOM_OPERATE, props("room_id", roomId, "room_name", roomName, "operate_content", operate));
    }

    public void logEvent(String roomId, String roomName, String operate) {
        trackRoomEvent(roomId, roomName, operate);
    }

    public void reportNewRoomAction(String roomId, String roomName, String operate) {
        trackRoomEvent(roomId, roomName, operate);
    }

    /**
     * A room was entered from a room list or card.
     */
    public void track(ChatRoomBasicInfo room) {
        if (room == null) {
            return;
        }
        JSONObject props = props("room_id", room.getRoomid(), "room_name", room.getTitle(), "the_heat", room.getTheHeat());
        put(props, "room_type", room.getRoomtype());
        put(props, "room_index", room.getRoom_index());
        track(EVENT_ENTER_ROOM, props);
    }

    // ---------------- feed ----------------

    /**
     * An operation (like, comment, share) on a post.
     */
    public void trackDynamicAction(String dynamicId, String authorUid, String authorName, String operate, String timeDesc) {
        track(EVENT_DYNAMIC_OPERATE, props("dynamic_id", dynamicId, "target_uid", authorUid, "target_name", authorName,
                "operate_content", operate, "publish_time", timeDesc));
    }

    public void trackLikeClick(String dynamicId, String authorUid, String authorName, String operate, String timeDesc) {
        trackDynamicAction(dynamicId, authorUid, authorName, operate, timeDesc);
    }

    // ---------------- popups ----------------

    public void trackEvent(String popupName, String operate) {
        track(EVENT_POPUP_OPERATE, props("popup_name", popupName, "operate_content", operate));
    }

    public void onEvent(String popupName, String operate) {
        trackEvent(popupName, operate);
    }

    private static JSONObject props(String... keyValues) {
        JSONObject props = new JSONObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            put(props, keyValues[i], keyValues[i + 1]);
        }
        return props;
    }

    private static void put(JSONObject props, String key, Object value) {
        if (key == null || value == null) {
            return;
        }
        try {
            props.put(key, value);
        } catch (JSONException e) {
            Log.w(TAG, "bad property " + key, e);
        }
    }
}

// Stand-in for RongCloud IM kit's screen router: written from the app's calls.
package io.rong.imkit.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.EnumMap;
import java.util.Map;

import io.rong.imlib.model.Conversation;

/**
 * Opens the IM screens the app registered: a conversation gets the extras "ConversationType"
 * (the type's name) and "targetId", plus the data URI rong://package/conversation/type?targetId=.
 */
public class RouteUtils {
    public enum RongActivityType {
        ConversationActivity, ConversationListActivity, SubConversationListActivity, WebActivity
    }

    public static final String CONVERSATION_TYPE = "ConversationType";
    public static final String TARGET_ID = "targetId";
    public static final String TITLE = "title";

    private static final Map<RongActivityType, Class<? extends Activity>> ACTIVITIES = new EnumMap<>(RongActivityType.class);

    public static void registerActivity(RongActivityType type, Class<? extends Activity> activity) {
        ACTIVITIES.put(type, activity);
    }

    public static Class<? extends Activity> getActivity(RongActivityType type) {
        return ACTIVITIES.get(type);
    }

    public static void routeToConversationActivity(Context context, Conversation.ConversationType type, String targetId) {
        Class<? extends Activity> activity = ACTIVITIES.get(RongActivityType.ConversationActivity);
        if (context == null || type == null) {
            return;
        }
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter(TARGET_ID, targetId).build();
        Intent intent = activity != null ? new Intent(context, activity) : new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        intent.putExtra(CONVERSATION_TYPE, type.getName().toUpperCase(java.util.Locale.US));
        intent.putExtra(TARGET_ID, targetId);
        start(context, intent);
    }

    public static void routeToSubConversationListActivity(Context context, Conversation.ConversationType type, String title) {
        Class<? extends Activity> activity = ACTIVITIES.get(RongActivityType.SubConversationListActivity);
        // Does nothing when no screen is registered, whereas the kit falls back to its own
        // sub-conversation list screen.
        if (context == null || activity == null) {
            return;
        }
        Intent intent = new Intent(context, activity);
        intent.putExtra(CONVERSATION_TYPE, type == null ? null : type.getName().toUpperCase(java.util.Locale.US));
        intent.putExtra(TITLE, title);
        start(context, intent);
    }

    public static void routeToWebActivity(Context context, String url) {
        if (context == null || url == null) {
            return;
        }
        Class<? extends Activity> activity = ACTIVITIES.get(RongActivityType.WebActivity);
        Intent intent = activity != null ? new Intent(context, activity).putExtra("url", url)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

// Stand-in for RongCloud IM's push receiver: written from the app's calls.
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.rong.push.PushType;

/**
 * Receives push broadcasts: the intent's action (ARRIVED or CLICKED) picks the callback; the
 * message comes as the extras named after PushNotificationMessage's fields.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    public static final String ACTION_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";
    public static final String ACTION_THIRD_PARTY_PUSH_STATE = "io.rong.push.intent.THIRD_PARTY_PUSH_STATE";

    public abstract boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message);

    public void onThirdPartyPushState(PushType pushType, String action, long resultCode) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        String type = intent.getStringExtra("pushType");
        PushType pushType = PushType.RONG;
        if (type != null) {
            try {
                pushType = PushType.valueOf(type);
            } catch (IllegalArgumentException e) {
                pushType = PushType.UNKNOWN;
            }
        }
        switch (intent.getAction()) {
            case ACTION_ARRIVED:
                // The boolean that either callback returns is ignored here; in RongCloud's
                // receiver, returning false lets the SDK post its own notification on arrival, or
                // open its default page on a click.
                onNotificationMessageArrived(context, pushType, read(intent));
                break;
            case ACTION_CLICKED:
                onNotificationMessageClicked(context, pushType, read(intent));
                break;
            case ACTION_THIRD_PARTY_PUSH_STATE:
                onThirdPartyPushState(pushType, intent.getStringExtra("action"), intent.getLongExtra("resultCode", 0));
                break;
            default:
                break;
        }
    }

    private static PushNotificationMessage read(Intent intent) {
        PushNotificationMessage message = new PushNotificationMessage();
        message.setTargetId(intent.getStringExtra("targetId"));
        message.setConversationType(intent.getStringExtra("conversationType"));
        message.setObjectName(intent.getStringExtra("objectName"));
        message.setSenderId(intent.getStringExtra("senderId"));
        message.setSenderName(intent.getStringExtra("senderName"));
        message.setPushTitle(intent.getStringExtra("pushTitle"));
        message.setPushContent(intent.getStringExtra("pushContent"));
        message.setPushData(intent.getStringExtra("pushData"));
        return message;
    }
}

/*
 * Handles the result of posting a line-up request. Success and an error with code 942 run the same
 * steps. If ChatRoomInfoCache says the mic is off, an UpdateMicEvent carrying the seat type is
 * posted on RxBus. Unless lineUpType is 3, the queue list is also opened through the same
 * ChatRoomDialogs, with the seat type in the list-type slot. Other error codes go only to the
 * superclass handler.
 */
package app.chatroom3;

import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.rxbus.chatroom.UpdateMicEvent;

public class LineUpSubscriber extends AresSubscriber<Object> {

    public final LineUpPermissionCallback permissionCallback;

    public LineUpSubscriber(LineUpPermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    @Override
    public void onError(int code, String msg) {
        // The base handler runs first for every error code.
        super.onError(code, msg);
        if (code == 942) {
            if (!ChatRoomInfoCache.getInstance().isMicOn()) {
                RxBus.getDefault().post(new UpdateMicEvent("排队中",permissionCallback.seatType));
            }
            // isMicOn is read again here. For example, lineUpType 0 with the mic off posts the
            // event and then opens the queue list; lineUpType 3 posts only the event.
            if (permissionCallback.lineUpType != 3 && !ChatRoomInfoCache.getInstance().isMicOn()) {
                permissionCallback.dialogs.showQueueDialogWithSeat(permissionCallback.activity, permissionCallback.roomId, permissionCallback.seatType, permissionCallback.seatNumber);
            }
        }
    }

    @Override
    public void onSuccess(Object o) {
        if (!ChatRoomInfoCache.getInstance().isMicOn()) {
            RxBus.getDefault().post(new UpdateMicEvent("排队中",permissionCallback.seatType));
        }
        if (permissionCallback.lineUpType != 3 && !ChatRoomInfoCache.getInstance().isMicOn()) {
            permissionCallback.dialogs.showQueueDialogWithSeat(permissionCallback.activity, permissionCallback.roomId, permissionCallback.seatType, permissionCallback.seatNumber);
        }
    }
}

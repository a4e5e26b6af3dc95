/*
 * Carries a prepared LineUpOnSeatRequest, plus the context needed afterwards, through the audio
 * permission request. When the permissions are opened, it posts the request through BizLayer's
 * chat room module with a LineUpSubscriber that reads this object's fields. When they are not,
 * nothing is posted. The activity, room id, seat number, seat type and lineUpType are kept so that
 * subscriber can open the queue list.
 */
package app.chatroom3;

import androidx.fragment.app.FragmentActivity;

import app.permission.PermissionRequester;

import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.LineUpOnSeatRequest;

import java.util.List;

public class LineUpPermissionCallback implements PermissionRequester.PermissionCallback {

    public final int lineUpType;
    public final FragmentActivity activity;
    public final String roomId;
    public final int seatNumber;

    public final ChatRoomDialogs dialogs;
    public final LineUpOnSeatRequest request;
    public final int seatType;

    public LineUpPermissionCallback(ChatRoomDialogs dialogs, LineUpOnSeatRequest request, int seatType, int queueType, FragmentActivity activity, String roomId, int seatNumber) {
        this.dialogs = dialogs;
        this.request = request;
        this.seatType = seatType;
        // The queueType argument is stored as lineUpType; a value of 3 stops the subscriber from
        // opening the queue list.
        this.lineUpType = queueType;
        this.activity = activity;
        this.roomId = roomId;
        this.seatNumber = seatNumber;
    }

    @Override
    public void open(List<String> permissions) {
        BizLayer.getInstance().getChatRoomModule().postLineUpOnSeatRequest(request, new LineUpSubscriber(this));
    }

    @Override
    public void notOpen(List<String> permissions, String noReminderPermissionTip) {

    }

}

/*
 * Handles a successful create-game-room response. It posts ChatRoomJoinEvent 0 and then 1 on the
 * default RxBus, opens the new room through ChatRoomRouter.openGameRoomCreate with true, and then
 * dismisses the GameTypeDialog passed to the constructor.
 */
package app.room.dialog;

import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;
import com.eltalin.base.rxbus.chatroom.ChatRoomJoinEvent;

import app.route.ChatRoomRouter;

public class CreateGameRoomSubscriber extends AresSubscriber<ChatRoomDetailInfo> {

    public final GameTypeDialog gameTypeDialog;

    public CreateGameRoomSubscriber(GameTypeDialog gameTypeDialog) {
        super();
        this.gameTypeDialog = gameTypeDialog;
    }

    @Override
    public void onSuccess(ChatRoomDetailInfo res) {
        RxBus.getDefault().post(new ChatRoomJoinEvent(0));
        RxBus.getDefault().post(new ChatRoomJoinEvent(1));
        ChatRoomRouter.openGameRoomCreate(res, true);
        gameTypeDialog.dismiss();
    }
}

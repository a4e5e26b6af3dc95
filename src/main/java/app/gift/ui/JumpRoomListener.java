/*
 * Handles the buttons of the room-jump confirm dialog for a gift tied to another room: cancel does
 * nothing, and submit leaves the current chat room before entering roomId.
 */
package app.gift.ui;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.chatroom.IChatRoomService;

import app.dialog5.CommonConfirmDialog;

public class JumpRoomListener implements CommonConfirmDialog.ChoiceListener {
    public final GiftGridAdapter adapter;
    /**
     * Turned into a string when entering the room.
     */
    public final int roomId;

    public JumpRoomListener(GiftGridAdapter adapter, int roomId) {
        this.adapter = adapter;
        this.roomId = roomId;
    }

    @Override
    public void selectCancel() {

    }

    @Override
    public void selectSubmit() {
        // 先走退出房间流程
        ARouter.getInstance().navigation(IChatRoomService.class).exitRoom();
        // 进入新房间
        ARouter.getInstance().navigation(IChatRoomService.class).enterRoom(roomId + "");
    }
}

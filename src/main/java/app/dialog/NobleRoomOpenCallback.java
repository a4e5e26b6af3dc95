/*
 * Permission callback for NobleBuyDialog. Once the audio permissions are granted, it enters the
 * notice's room through the chat-room service from ARouter, except when the room type is 4. A
 * refusal does nothing.
 */
package app.dialog;

import app.permission.PermissionRequester;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.chatroom.IChatRoomService;

import java.util.List;

public class NobleRoomOpenCallback implements PermissionRequester.PermissionCallback {
    private final NobleBuyDialog dialog;

    public NobleRoomOpenCallback(NobleBuyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void notOpen(List<String> permissions, String permissionTypeName) {

    }

    @Override
    public void open(List<String> permissions) {
        if (NobleBuyDialog.getNobleBuy(dialog).getRoom_type() == 4) {
            return;
        } else {
            ARouter.getInstance().navigation(IChatRoomService.class).enterRoom(NobleBuyDialog.getNobleBuy(dialog).getRoomId());
        }
    }
}

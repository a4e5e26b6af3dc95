package chatroomservice;

import android.os.RemoteException;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.chatroom.IChatRoomService;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.rxbus.chatroom.ChatRoomJoinEvent;

import app.config.IChatRoomSubService;

/**
 * Binder-side service of the chat room process. The main process sets the room state through it
 * (the same ChatRoomJoinEvent that the chat room process posts itself) and asks for the room id.
 */
public class SubChatRoomServiceStub extends IChatRoomSubService.Stub {

    public static volatile SubChatRoomServiceStub instance;

    public static SubChatRoomServiceStub getInstance() {
        if (instance == null) {
            synchronized (SubChatRoomServiceStub.class) {
                if (instance == null) {
                    instance = new SubChatRoomServiceStub();
                }
            }
        }
        return instance;
    }

    @Override
    public void setState(int state) throws RemoteException {
        RxBus.getDefault().post(new ChatRoomJoinEvent(state));
    }

    @Override
    public String getRoomId() throws RemoteException {
        return ARouter.getInstance().navigation(IChatRoomService.class).getRoomId();
    }
}

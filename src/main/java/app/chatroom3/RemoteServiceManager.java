/*
 * Holds the two proxies for services in another process: the message service and the chat-room
 * service, built from binders that SvgHelper's dispatcher hands out. bind() fills whichever proxy
 * is still null, and unbind() removes the registration and nulls each bound proxy. The getters
 * return null before bind and after unbind, so callers test for null.
 */
package app.chatroom3;

import android.os.IBinder;

import app.config.MainChatRoomService;
import app.config.MainMessageService;
import app.util.AppContextHolder;

import svg.SvgHelper;

public class RemoteServiceManager {
    /**
     * volatile so the double-checked creation below publishes a fully built instance.
     */
    private volatile static RemoteServiceManager instance;

    public static RemoteServiceManager getInstance() {
        if (instance == null) {
            synchronized (RemoteServiceManager.class) {
                if (instance == null) {
                    instance = new RemoteServiceManager();
                }
            }
        }
        return instance;
    }

    // 聊天代理
    private MainMessageService chatService;
    private MainChatRoomService liveService;

    public MainMessageService getChatService() {
        return chatService;
    }

    public MainChatRoomService getLiveService() {
        return liveService;
    }

    public void bind() {
        // 绑定服务
        if (chatService == null) {
            IBinder chatBinder = SvgHelper.getDispatcherCommunicator(AppContextHolder.getContext()).getBinder(MainMessageService.class);
            // With no binder available the proxy stays null, and a later bind() tries again.
            if (chatBinder != null) {
                chatService = MainMessageService.Stub.asInterface(chatBinder);
            }
        }

        if (liveService == null) {
            IBinder liveBinder = SvgHelper.getDispatcherCommunicator(AppContextHolder.getContext()).getBinder(MainChatRoomService.class);
            if (liveBinder != null) {
                liveService = MainChatRoomService.Stub.asInterface(liveBinder);
            }
        }
    }

    /**
     * 解绑服务
     */
    public void unbind() {
        // Only services that were actually bound are removed from SvgHelper.
        if (chatService != null) {
            SvgHelper.removeByClass(MainMessageService.class);
            chatService = null;
        }

        if (liveService != null) {
            SvgHelper.removeByClass(MainChatRoomService.class);
            liveService = null;
        }
    }
}

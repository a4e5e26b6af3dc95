/*
 * Exposes chat room actions to other modules through the router path on the class, and hands
 * nearly every call to shared chat room helpers. Seven of the methods pass their arguments
 * straight to a ChatRoomUtil join or enter method, two read ChatRoomInfoCache, and exitRoom
 * finishes room screens found on the activity stack. The class holds no fields and init does
 * nothing, so callers need no set-up step or call order for this class itself.
 */
package com.eltalin.room.serviceimpl;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.base.IService.chatroom.IChatRoomService;
import com.eltalin.base.network.entity.chatroom.ChatRoomBasicInfo;
import com.eltalin.room.activity.ChatRoomActivity;

import app.util.ActivityStack;
import app.util4.ProcessUtil;
import app.chatroom3.ChatRoomInfoCache;
import app.chatroom3.ChatRoomUtil;
import app.chatroom3.RemoteServiceHolder;

import java.util.Map;

@Route(path = "/chatroom/chatroomService")
public class ChatRoomServiceImpl implements IChatRoomService {
    @Override
    public void  exitRoom() {
        // Walks every activity on the stack and finishes each ChatRoomActivity, so several stacked
        // room screens all close while other screens stay open.
        for (Activity act : ActivityStack.getInstance().getActivities()) {
            if (act instanceof ChatRoomActivity) {
                act.finish();
            }
        }

    }

    @Override
    public void updateRoomInfo(String newRoomId, ChatRoomBasicInfo basicInfo) {
        ChatRoomUtil.enterRoomWithInfo(newRoomId, basicInfo);
    }

    @Override
    public void closeRoom(String roomId) {
        // The id goes to ChatRoomUtil.enterRoomById, and this method adds no teardown of its own.
        ChatRoomUtil.enterRoomById(roomId);
    }

    @Override
    public String getRoomName() {
        // Answers with the room id held in this process's ChatRoomInfoCache, without the process
        // check that getRoomId makes.
        return ChatRoomInfoCache.getInstance().getRoomId();
    }

    @Override
    public void createRoom(String roomId, ChatRoomBasicInfo basicInfo) {
        ChatRoomUtil.joinRoomWithInfo(roomId, basicInfo);
    }

    @Override
    public void setRoomNotice(String roomId, String note) {
        // The note is passed as the second argument of joinRecommendedRoom, and nothing is stored
        // here.
        ChatRoomUtil.joinRecommendedRoom(roomId, note);
    }

    @Override
    public String getRoomId() {
        // In a process that runs the room screens (a chat room process, or the package's own one,
        // where the manifest puts them) the local cache answers. Elsewhere the remote service
        // answers, but only when that process is running and its binder is held.
        if (ProcessUtil.isInChatroom() || ProcessUtil.isCurrentPackageProcess()) {
            // Here the answer is the cache's room name, read from this process's own singleton.
            return ChatRoomInfoCache.getInstance().getRoomName();
        } else if (ProcessUtil.isChatroomRunning() && RemoteServiceHolder.getInstance().getRemoteService() != null) {
            try {
                // The binder call can throw RemoteException when the other process is gone. That
                // case is logged and falls through to the empty result below.
                return RemoteServiceHolder.getInstance().getRemoteService().getRoomId();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // An empty string, not null, is returned when no answer was found: neither process check
        // passed, the chat room process was not running or held no binder, or the remote call
        // failed.
        return "";
    }

    @Override
    public void enterRoom(String roomId) {
        ChatRoomUtil.joinRoom(roomId);
    }

    /**
     * Left empty because every other method reaches its state through singletons.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void joinRoom(String newRoomId, String note, ChatRoomBasicInfo basicInfo) {
        ChatRoomUtil.joinRecommendedRoomWithInfo(newRoomId, note, basicInfo);
    }

    @Override
    public void setRoomExtras(String roomId, Map<String, String> extra) {
        // The extras map is passed on as the join parameters.
        ChatRoomUtil.joinRoomWithParams(roomId, extra);
    }
}

/*
 * Lets other code learn that the process this service runs in is up. Each start logs and posts a
 * chat_room_process_prepared_event through SvgHelper. startPrepareService starts the service from
 * the app context. The service cannot be bound, because onBind returns null, and it never stops
 * itself.
 */
package com.eltalin.room.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import app.util.AppContextHolder;
import app.util.LogUtil;

import svg.SvgHelper;

import org.qiyi.video.svg.event.Event;

public class ChatRoomProcessPrepareService extends Service {
    public static void startPrepareService() {
        Intent intent = new Intent(AppContextHolder.getContext(), ChatRoomProcessPrepareService.class);
        AppContextHolder.getContext().startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.log("Chatroom", "ChatRoomProcessPrepareService", "chat room process ready");
        // The event is posted with null data, so only its name carries meaning.
        SvgHelper.post(new Event("chat_room_process_prepared_event", null));
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

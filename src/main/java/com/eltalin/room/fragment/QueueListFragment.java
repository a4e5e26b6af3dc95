/*
 * Shows one queue type of a room's seat queue in a list and lets the user act on its entries.
 * installViews reads the room id and queue type from the arguments and wires the adapter callbacks
 * and the clear button. netWorkRequest loads the queue into the adapter. The two action paths,
 * postLineUp for queue changes and postUpDownSeat for seating, build a request from roomId and
 * queueType. Each asks for microphone permissions first in one case, and on success calls
 * netWorkRequest again so the list matches the server.
 */
package com.eltalin.room.fragment;

import app.chatroom.adapter.ChatRoomQueueAdapter;

import android.Manifest;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseLazyFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.ChatRoomQueueListData;
import com.eltalin.base.network.entity.chatroom.LineUpOnSeatRequest;
import com.eltalin.base.network.entity.chatroom.UserGetOnSeatRequest;
import com.eltalin.room.R;

import app.permission.PermissionRequester;
import app.util.ActivityStack;

import java.util.ArrayList;
import java.util.List;

public class QueueListFragment extends BaseLazyFragment {

    /**
     * Set from the arguments in installViews and sent with every request this fragment builds, so
     * netWorkRequest and both post methods rely on it already being set.
     */
    public String roomId;
    public int queueType;
    public ChatRoomQueueAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chat_room_queue_list;
    }

    @Override
    public void installViews() {
        // getArguments() must be non-null here: the fragment has to be given a bundle holding
        // room_id and QUEUE_LIST_TYPE, or this line throws a NullPointerException.
        roomId = getArguments().getString("room_id");
        queueType = getArguments().getInt("QUEUE_LIST_TYPE");

        RecyclerView userListRv = ((RecyclerView) findViewById(R.id.user_list_rv));
        userListRv.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new ChatRoomQueueAdapter(mActivity);
        userListRv.setAdapter(adapter);

        adapter.setListener(new ChatRoomQueueAdapter.QueueActionListener() {
            @Override
            public void onRefuse(int position, ChatRoomQueueListData queueListData) {
                // Sends line-up type 2 with the tapped entry's uid as the target; the list reloads
                // on success.
                postLineUp(queueListData.getUid(), 2);
            }

            @Override
            public void onAgree(int position, ChatRoomQueueListData queueListData) {
                // Never locks the seat. The seat number is 7 when queueType is 2 and -1 otherwise.
                // If the entry's uid is the current user, postUpDownSeat asks for microphone
                // permissions before sending.
                postUpDownSeat(queueType == 2 ? 7 : -1, false, roomId, queueListData.getUid());
            }
        });

        findViewById(R.id.tv_clear_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 3 is sent with an empty target uid, so it names no single entry; the list
                // reloads afterwards.
                postLineUp("", 3);
            }
        });

    }

    @Override
    public boolean isRegisterSoftInputChangeLister() {
        return false;
    }

    @Override
    public void netWorkRequest() {
        // Replaces the adapter's data with the server list for this room and queue type; the
        // success path of every action below calls this again.
        BizLayer.getInstance().getChatRoomModule().getLineUpOnSeatRequest(roomId, queueType, new AresSubscriber<ArrayList<ChatRoomQueueListData>>() {
            @Override
            public void onSuccess(ArrayList<ChatRoomQueueListData> chatRoomQueueListData) {
                adapter.initData(chatRoomQueueListData);
            }

            @Override
            public boolean onErrorToast() {
                return false;
            }
        });
    }

    /**
     * accId goes into the request as the target uid unchanged, so the empty string from the clear
     * button is sent as is.
     */
    public final void postLineUp(String accId, int type) {
        LineUpOnSeatRequest request = new LineUpOnSeatRequest();
        request.setRoomId(roomId);
        request.setSeatType(queueType);
        request.setTargetUid(accId);
        request.setType(type);

        // type 1 needs the microphone permissions before the request is sent
        if (request.getType() == 1) {
            String[] performArray = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS};
            PermissionRequester.getInstance().requestPermissionsArray(ActivityStack.getInstance().getTopActivity(), performArray, "聊天室中的语音", new PermissionRequester.PermissionCallback() {
                @Override
                public void open(List<String> array) {
                    BizLayer.getInstance().getChatRoomModule().postLineUpOnSeatRequest(request, new AresSubscriber<Object>() {
                        @Override
                        public void onSuccess(Object o) {
                            netWorkRequest();
                        }

                    });
                }

                // A denied permission drops the request: nothing is sent and no reload follows.
                @Override
                public void notOpen(List<String> array, String message) {

                }
            });

        } else {
            BizLayer.getInstance().getChatRoomModule().postLineUpOnSeatRequest(request, new AresSubscriber<Object>() {
                @Override
                public void onSuccess(Object o) {
                    netWorkRequest();
                }
            });
        }
    }

    /**
     * isLock false sends type 1 and true sends type 2; a null targetUid means the current user
     * from UserCache. Example: onAgree passes false and a queue uid, so the type is 1 and the
     * target is that uid.
     */
    public final void postUpDownSeat(int seatNum, boolean isLock, String roomId, String targetUid) {
        UserGetOnSeatRequest request = new UserGetOnSeatRequest();
        request.setSeatNo(seatNum);
        request.setRoomId(roomId);
        if (isLock) {
            request.setType(2);
        } else {
            request.setType(1);
        }

        if (targetUid == null) {
            request.setTargetUid(UserCache.getAccid());
        } else {
            request.setTargetUid(targetUid);
        }

        // the current user going up on a seat needs the microphone permissions first
        if (request.getType() == 1 && TextUtils.equals(request.getTargetUid(), UserCache.getAccid())) {
            String[] performArray = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS};
            PermissionRequester.getInstance().requestPermissionsArray(ActivityStack.getInstance().getTopActivity(), performArray, "聊天室中的语音", new PermissionRequester.PermissionCallback() {
                @Override
                public void open(List<String> array) {
                    BizLayer.getInstance().getChatRoomModule().postUpAndDownSeat(request, new AresSubscriber<Object>() {
                        @Override
                        public void onSuccess(Object o) {
                            netWorkRequest();
                        }
                    });
                }

                // Denial drops the seat request with no feedback, the same as in postLineUp.
                @Override
                public void notOpen(List<String> array, String message) {

                }
            });

        } else {
            BizLayer.getInstance().getChatRoomModule().postUpAndDownSeat(request, new AresSubscriber<Object>() {
                @Override
                public void onSuccess(Object o) {
                    netWorkRequest();
                }
            });
        }
    }
}

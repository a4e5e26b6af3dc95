/*
 * Shows one seat-request queue for a room and lets the current user leave it. bindView reads the
 * room id, queue type and seat count, picks the title, and loads the queue into MicQueueAdapter.
 * cancelLineUp posts a request of type 2 for the cached account id in the same room and queue,
 * then closes the dialog on success. Both requests rely on roomId and seatType, which bindView
 * sets first.
 */
package app.room.dialog;

import app.chatroom.adapter.MicQueueAdapter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.ChatRoomQueueListData;
import com.eltalin.base.network.entity.chatroom.LineUpOnSeatRequest;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.room.R;

import java.util.ArrayList;

import app.dialog5.BaseDialog;

public class QueueListDialog extends BaseDialog {

    public String          roomId;
    public int             seatType;
    public MicQueueAdapter adapter;

    @Override
    public void bindView(View view) {
        Bundle bundle = getArguments();
        roomId = bundle.getString("room_id");
        // A missing key reads as 0, which is treated like any non-1 queue type in the title choice
        // below.
        seatType = bundle.getInt("QUEUE_LIST_TYPE");
        int roomSeatNumber = bundle.getInt("room_seat_number");

        TextView tvAdminTitle = findViewById(R.id.tv_title);
        RecyclerView rvList   = findViewById(R.id.user_list_rv);

        // A single-seat room gets its own title whatever the queue type. Otherwise type 1 gets one
        // title, and every other value, including 0, gets the other.
        if(roomSeatNumber == 1){
            tvAdminTitle.setText("连麦申请队列");
        } else if(seatType == 1){
            tvAdminTitle.setText("女神位申请队列");
        } else {
            tvAdminTitle.setText("老板位申请队列");
        }

        view.findViewById(R.id.tv_cancel).setOnClickListener(view1 -> cancelLineUp());

        rvList.setLayoutManager(new LinearLayoutManager(mActivity));
        rvList.setAdapter(adapter = new MicQueueAdapter(mActivity));

        loadQueue();
    }

    public final void loadQueue() {
        BizLayer.getInstance().getChatRoomModule()
                .getLineUpOnSeatRequest(roomId, seatType,
                        new AresSubscriber<ArrayList<ChatRoomQueueListData>>() {

                            @Override
                            public boolean onErrorToast() {
                                return false;
                            }

                            @Override
                            public void onSuccess(ArrayList<ChatRoomQueueListData> chatRoomQueueListDataList) {
                                // The list is handed to initData exactly as received.
                                adapter.initData(chatRoomQueueListDataList);
                            }
                        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_chat_room_queue;
    }

    public final void cancelLineUp() {
        // The request names the room, the queue type and the cached account id, so it targets the
        // current user's own place in this queue. Type 2 is sent as is.
        LineUpOnSeatRequest lineUpOnSeatRequest = new LineUpOnSeatRequest();
        lineUpOnSeatRequest.setRoomId(roomId);
        lineUpOnSeatRequest.setSeatType(seatType);
        lineUpOnSeatRequest.setTargetUid(UserCache.getAccid());
        lineUpOnSeatRequest.setType(2);
        BizLayer.getInstance().getChatRoomModule()
                .postLineUpOnSeatRequest(lineUpOnSeatRequest, new AresSubscriber<Object>() {

                    @Override
                    public void onSuccess(Object o) {
                        ToastUtil.showMessage("取消成功");
                        // Dismissal happens only here, so the dialog stays open when cancellation
                        // does not succeed.
                        dismissAllowingStateLoss();
                    }
                });
    }
}

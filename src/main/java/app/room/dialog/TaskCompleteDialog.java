/*
 * Shown when a room task is completed. It displays the reward icon, the reward text and the
 * next-task hint from the TaskCompleteMsgResponse argument, and pulses the claim button. A tap on
 * the claim button shows progress and requests the reward through ReceiveRewardSubscriber, which
 * dismisses this dialog on success and closes the progress. The task-list link and the close
 * button each dismiss the dialog too.
 */
package app.room.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.TaskCompleteMsgResponse;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

import app.dialog5.BaseDialog;
import app.route.MainRouter;
import app.util.AnimationHelper;

public class TaskCompleteDialog extends BaseDialog {

    /**
     * Requests the reward for this room and the response's task id. The subscriber holds this
     * dialog so that it can close the progress and dismiss the dialog.
     */
    private void receiveReward(String roomId, TaskCompleteMsgResponse response, View v) {
        showMProgress("请稍后...");
        BizLayer.getInstance().getChatRoomModule().receiveTaskRewards(roomId, response.getTaskId(), new ReceiveRewardSubscriber(this));
    }

    @Override
    public void bindView(View v) {
        if (getArguments() == null) {
            dismiss();
            return;
        }
        // roomId defaults to an empty string, and the claim click and the task-list click both
        // capture this same value.
        String roomId = getArguments().getString("roomId", "");
        TaskCompleteMsgResponse response = (TaskCompleteMsgResponse) getArguments().getSerializable("content");
        ImageView ivGift = v.findViewById(R.id.iv_gift_img);
        ImageLoadUtil.loadImageBasic(getContext(), response.getIcon(), ivGift);

        TextView tvGiftName = v.findViewById(R.id.tv_gift_name);
        tvGiftName.setText(response.getRewardMessage());

        TextView tvReceive = v.findViewById(R.id.tv_next_hint);
        tvReceive.setText(response.getNextMessage());

        ImageView btnReceive = v.findViewById(R.id.iv_action);
        AnimationHelper.getInstance().startScalePulse(btnReceive);
        btnReceive.setOnClickListener(view -> {
            receiveReward(roomId, response, view);
        });

        TextView tvList = v.findViewById(R.id.tv_task_list);
        ImageView ivClose = v.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(view -> dismiss());
        tvList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the task page by appending "?roomId=" and the room id to the
                // chat_room_task string; for example, room id 123 gives that string followed by
                // "?roomId=123". The dialog then closes.
                MainRouter.openTransWeb(getString(R.string.chat_room_task) + "?roomId=" + roomId, null);
                dismiss();
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_task_completion_alert;
    }
}

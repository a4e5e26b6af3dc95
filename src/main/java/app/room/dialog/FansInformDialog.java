/*
 * Shows how many fan notices are left for a chat room and lets the user send one. bindView reads
 * the room id from the arguments and wires the button. It then asks the server for the remaining
 * count, and the success callback fills the label and enables the button only while that count is
 * above zero. A click posts the notice for the stored room id, then shows a success toast and
 * closes the dialog.
 */
package app.room.dialog;

import android.view.View;
import android.widget.TextView;

import app.dialog5.BaseDialog;

import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.ChatRoomNoticeTimesResponse;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.room.R;

/**
 * 粉丝速递
 */
public class FansInformDialog extends BaseDialog {


    public TextView leftText;
    public TextView informButton;

    /**
     * Read from the "room_id" argument in bindView; postInform sends this value, so it must be set
     * before any click.
     */
    public String roomId;

    @Override
    public void bindView(View view) {
        roomId = getArguments().getString("room_id");
        leftText = (TextView) view.findViewById(R.id.tv_inform_left);
        informButton = (TextView) view.findViewById(R.id.tv_inform);
        informButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postInform();
            }
        });
        // The button stays usable until the count arrives, and netWorkRequest may then turn it
        // off; for example, a remaining count of 0 disables it.
        informButton.setEnabled(true);
        netWorkRequest();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_chat_room_inform_fensi;
    }


    public final void netWorkRequest() {
        BizLayer.getInstance().getChatRoomModule()
                .getChatRoomNoticeTimes(new AresSubscriber<ChatRoomNoticeTimesResponse>() {
                    @Override
                    public void onSuccess(ChatRoomNoticeTimesResponse response) {
                        String desc = getString(R.string.inform_left, response.getRemainTimes());
                        leftText.setText(desc);
                        informButton.setEnabled(response.getRemainTimes() > 0 ? true : false);
                    }
                });
    }

    public final void postInform() {
        BizLayer.getInstance().getChatRoomModule()
                .postNoticeFans(roomId, new AresSubscriber<Object>() {
                    @Override
                    public void onSuccess(Object successData) {
                        ToastUtil.showMessage(R.string.success);
                        dismissAllowingStateLoss();
                    }
                });
    }
}

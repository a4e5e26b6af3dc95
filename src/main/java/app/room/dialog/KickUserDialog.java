/*
 * Lets the user pick how long another user is removed from a room. bindView reads the room id and
 * target uid from the arguments and wires three duration buttons to kickUser. kickUser shows
 * progress, posts the kick with the chosen duration code, and then closes both the progress and
 * the dialog.
 */
package app.room.dialog;

import android.view.View;

import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.room.R;

import app.dialog5.BaseDialog;

public class KickUserDialog extends BaseDialog {
    public String roomId;
    public String targetUid;
    @Override
    public void bindView(View v) {
        roomId = getArguments().getString("room_id");
        targetUid = getArguments().getString("traget_uid");
        // The buttons map to the codes in the comment on kickUser: tv_kill_24 sends 1, tv_kill_1
        // sends 0 and tv_kill_forever sends 2.
        findViewById(R.id.tv_kill_24).setOnClickListener(v1 -> {
            kickUser(1);
        });
        findViewById(R.id.tv_kill_1).setOnClickListener(v1 -> {
            kickUser(0);
        });
        findViewById(R.id.tv_kill_forever).setOnClickListener(v1 -> {
            kickUser(2);
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v1 -> {
            dismissAllowingStateLoss();
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_chat_room_kick_user;
    }
    //time 0: 1小时 1: 24小时 2: 永久
    public final void kickUser(int time) {
        showMProgress();
        BizLayer.getInstance()
                .getChatRoomModule()
                .postKickUser(roomId, targetUid, time, 0, new AresSubscriber<Object>() {
                    @Override
                    public void onFinallyEnd() {
                        super.onFinallyEnd();
                        KickUserDialog.this.dismissAllowingStateLoss();
                        KickUserDialog.this.closeProgress();
                    }

                    @Override
                    public void onSuccess(Object t) {
                    }
                });
    }

}

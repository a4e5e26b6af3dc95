/*
 * Shows a switch for automatic mic connection in a chat room and sends each change to the server.
 * bindView reads the room id and the current setting from the arguments. A tap flips the switch
 * and then calls postAutoConnect. On success it shows a toast, broadcasts the new value through
 * RxBus and closes the dialog.
 */
package app.room.dialog;

import android.view.View;

import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.rxbus.chatroom.AutoConnectEvent;
import com.eltalin.base.widget.toggle.SwitchView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.room.R;

import app.dialog5.BaseDialog;

public class AutoConnectDialog extends BaseDialog {
    public String roomId;
    public SwitchView autoMicSwitch;
    /**
     * A byte value that bindView compares with the "autoConnectSeat" argument, and one of the two
     * bytes sent to the server.
     */
    public final byte onValue = 1;
    public final byte offValue = 0;

    public AutoConnectDialog() {
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_chat_room_queue_manage;
    }

    @Override
    public void bindView(View view) {
        roomId = getArguments().getString("room_id");
        final byte autoConnectSeat = getArguments().getByte("autoConnectSeat");
        autoMicSwitch = view.findViewById(R.id.sv_auto_mic);
        // The switch is checked only when the stored byte equals onValue (1). Any other byte,
        // including a missing argument, leaves it unchecked.
        autoMicSwitch.setChecked(autoConnectSeat == onValue);
        autoMicSwitch.setOnClickListener(v -> {
            // The listener flips the switch by hand and then reads the new state back, so the
            // request always carries the state the user now sees.
            this.autoMicSwitch.setChecked(!this.autoMicSwitch.isChecked());
            this.postAutoConnect(this.autoMicSwitch.isChecked());
        });
    }

    public final void postAutoConnect(boolean checked) {
        // The server receives the inverse of the switch state
        BizLayer.getInstance().getChatRoomModule().postAutoConnectMic(roomId, (checked ? offValue : onValue), new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {
                // The event carries the same inverted byte that was sent to the server, not the
                // raw switch state.
                AutoConnectEvent event = new AutoConnectEvent((checked ? offValue : onValue));
                ToastUtil.showMessage(R.string.success);
                RxBus.getDefault().post(event);
                AutoConnectDialog.this.dismissAllowingStateLoss();
            }
        });
    }
}

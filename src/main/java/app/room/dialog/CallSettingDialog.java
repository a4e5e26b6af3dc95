/*
 * Lets the user choose between two options, "chat room first" and "phone call first", and saves
 * the choice to the server under the config name "iscall". The two option rows are exclusive.
 * selectChatRoom and selectPhoneCall each restyle both rows and set callEnabled. The confirm
 * button turns callEnabled into the request value. onStart sizes the window as a dimmed, centred
 * card that closes on an outside tap.
 */
package app.room.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.call.ChatRoomSettingRequest;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.room.R;

import app.util.DisplayUtils;

public class CallSettingDialog extends BaseDialogFragment {

    public View chatRoomOption;
    public TextView chatRoomTitle;
    public ImageView chatRoomSelect;

    public View phoneCallOption;
    public TextView phoneCallTitle;
    public ImageView phoneCallSelect;

    /**
     * True while the chat-room row is selected. bindView sets it to true through selectChatRoom
     * before any click can happen.
     */
    public boolean callEnabled = false;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_chat_room_call_setting;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public void bindView(View view) {
        chatRoomOption = view.findViewById(R.id.layout_setting_chatroom_first);
        chatRoomOption.setOnClickListener(v -> selectChatRoom());
        chatRoomTitle = view.findViewById(R.id.tv_setting_chatroom_first_title);
        chatRoomSelect = view.findViewById(R.id.iv_setting_chatroom_first_select);

        phoneCallOption = view.findViewById(R.id.layout_setting_phone_call_first);
        phoneCallOption.setOnClickListener(v -> selectPhoneCall());
        phoneCallTitle = view.findViewById(R.id.tv_setting_phone_call_first_title);
        phoneCallSelect = view.findViewById(R.id.iv_setting_phone_call_first_select);

        view.findViewById(R.id.tv_chat_room_phone_call_setting_ensure).setOnClickListener(v -> {
            ChatRoomSettingRequest request = new ChatRoomSettingRequest();
            // The value is inverted: with the chat-room row selected (callEnabled true) the server
            // gets 0, and with the phone-call row selected it gets 1.
            request.setConfigValue(callEnabled ? 0 : 1);
            request.setConfigName("iscall");
            BizLayer.getInstance().getChatRoomModule().postSetChatRoom(request, new AresSubscriber<Object>() {
                @Override
                public boolean onErrorToast() {
                    return true;
                }

                @Override
                public void onSuccess(Object o) {
                    ToastUtil.showMessage("设置成功");
                    // The dialog closes only on success. On an error it stays open so the user can
                    // confirm again.
                    CallSettingDialog.this.dismiss();
                }
            });
        });

        // This call runs after every view is looked up, because selectChatRoom touches all six
        // fields. It makes chat-room-first the starting choice whatever the server currently
        // holds.
        selectChatRoom();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.dimAmount = 0.5f;
            window.setAttributes(layoutParams);
            layoutParams.gravity = getGravity();
            // The width leaves a 27 dp margin on each side. For example, a 1080 px screen where
            // dpToPx(27) gives 81 ends up 1080 - 162 = 918 px wide.
            layoutParams.width = DisplayUtils.getScreenWidth() - 2 * DisplayUtils.dpToPx(27.0f);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Selects the chat-room row. The selected row gets white text and a visible check, and the
     * other row gets grey text and a hidden check.
     */
    public final void selectChatRoom() {
        callEnabled = true;
        chatRoomOption.setSelected(true);
        chatRoomTitle.setTextColor(Color.WHITE);
        chatRoomSelect.setVisibility(View.VISIBLE);

        phoneCallOption.setSelected(false);
        phoneCallTitle.setTextColor(Color.parseColor("#959595"));
        phoneCallSelect.setVisibility(View.GONE);
    }

    /**
     * Mirror of selectChatRoom. It must restyle both rows, since nothing else clears the previous
     * selection.
     */
    public final void selectPhoneCall() {
        callEnabled = false;
        chatRoomOption.setSelected(false);
        chatRoomTitle.setTextColor(Color.parseColor("#959595"));
        chatRoomSelect.setVisibility(View.GONE);

        phoneCallOption.setSelected(true);
        phoneCallTitle.setTextColor(Color.WHITE);
        phoneCallSelect.setVisibility(View.VISIBLE);
    }
}

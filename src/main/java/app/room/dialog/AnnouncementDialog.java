/*
 * Shows a chat room announcement in a bottom dialog: a room owner gets an editable field and a
 * save button, and anyone else gets read-only text and a button that only closes. bindView reads
 * the room id, owner flag and initial text from the arguments. For owners, loadAnnouncement then
 * fetches the current edit info from the server, which overwrites the field and locks it when the
 * announcement status is 0. submitAnnouncement sends the edited text through ChatRoomManager2, and
 * on success posts the request on RxBus before closing.
 */
package app.room.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.ChatRoomEditInfoRequest;
import com.eltalin.base.network.entity.chatroom.ChatRoomEditInfoResponse;
import com.eltalin.room.R;

import app.chatroom3.ChatRoomManager2;
import app.util.DisplayUtils;
import app.dialog5.BaseDialog;

public class AnnouncementDialog extends BaseDialog {
    public TextView knowButton;
    public EditText announcementEdit;
    public TextView announcementText;
    public boolean isOwner;
    public String roomId;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_announcement;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.5f;
            window.setAttributes(params);
            // The first setAttributes applies only the dim; gravity, full screen width and
            // wrap-content height are set on the same params object and applied by the second
            // call.
            params.gravity = getGravity();

            params.width = DisplayUtils.getScreenWidth();
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        dialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void bindView(View v) {
        // getArguments() must be non-null here; a missing is_owner reads as false, so the dialog
        // falls back to the read-only view.
        roomId = getArguments().getString("room_id");
        isOwner = getArguments().getBoolean("is_owner");
        String announcement = getArguments().getString("content");
        knowButton = findViewById(R.id.tv_know);
        announcementEdit = findViewById(R.id.et_announcement_content);
        announcementText = findViewById(R.id.tv_announcement_content);
        if (isOwner) {
            announcementEdit.setEnabled(isOwner);
            announcementEdit.setText(announcement);
            announcementEdit.setVisibility(View.VISIBLE);
            announcementText.setVisibility(View.GONE);
        }else{
            announcementText.setText(announcement);
            announcementEdit.setVisibility(View.GONE);
            announcementText.setVisibility(View.VISIBLE);
        }
        if (isOwner){
            knowButton.setText(getString(R.string.save_modify));
        }
        // One button serves both roles, and submitAnnouncement decides by isOwner whether to save
        // or just close.
        knowButton.setOnClickListener(view ->submitAnnouncement());
        loadAnnouncement();
    }





    public final void loadAnnouncement() {
        if (isOwner) {
            BizLayer.getInstance().getChatRoomModule().getChatRoomEditInfo(roomId, new AresSubscriber<ChatRoomEditInfoResponse>() {
                @Override
                public void onSuccess(ChatRoomEditInfoResponse bean) {
                    announcementEdit.setText(bean.getAnnouncement());
                    // Status 0 switches the button to the checking label and disables the field;
                    // the click listener itself is not removed.
                    if (isOwner && bean.getAnnouncementStatus() == 0) {
                        knowButton.setText(getString(R.string.room_checking));
                        announcementEdit.setEnabled(false);
                    }
                }
            });
        }
    }


    public final void submitAnnouncement() {
        if (!isOwner) {
            dismissAllowingStateLoss();
            return;
        }
        String announcement = announcementEdit.getText().toString();
        // Empty text sends nothing and keeps the dialog open, with no message to the user.
        if (announcement.length() == 0) {
            return;
        }

        ChatRoomEditInfoRequest request = new ChatRoomEditInfoRequest();
        request.setRoomid(roomId);
        request.setAnnouncement(announcement);
        showMProgress();
        ChatRoomManager2.getInstance().updateEditInfo(request, new ChatRoomManager2.ResultCallback() {
            @Override
            public void onFail() {
                // On failure only the progress is closed, so the dialog stays open with the typed
                // text.
                closeProgress();
            }

            @Override
            public void onSuccess(Object t) {
                closeProgress();
                // Posting the request object itself lets RxBus subscribers for
                // ChatRoomEditInfoRequest read the room id and new announcement.
                RxBus.getDefault().post(request);
                dismissAllowingStateLoss();
            }
        });
    }
}

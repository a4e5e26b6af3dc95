/*
 * Shows a bottom sheet with the room photo and a collect button for the room id passed in
 * arguments. Tapping the button calls collectRoom. collectRoom sends the request through the chat
 * room module and, on success, posts a CollectChatRoomStatusEvent on RxBus and closes. A 3-second
 * timer started in bindView closes the dialog on its own, unless a collect request has started or
 * the dialog is no longer showing.
 */
package app.room.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.rxbus.chatroom.CollectChatRoomStatusEvent;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.network.response.HttpResponse;
import com.eltalin.room.R;

import app.util.DisplayUtils;
import app.dialog5.BaseDialog;

public class CollectRoomDialog extends BaseDialog {

    public TextView collectView;
    public RoundImageView headView;

    public String roomId;
    public String photoUrl;

    /**
     * Set by collectRoom and read by the 3-second timer; bindView resets it to false when the view
     * is bound.
     */
    public boolean collecting = false;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_chat_room_collect;
    }

    @Override
    public void bindView(View v) {
        roomId = getArguments().getString("room_id");
        photoUrl = getArguments().getString("chat_room_photo");
        headView = findViewById(R.id.riv_head);
        collectView = findViewById(R.id.tv_collect_room);
        // The type value 1 is passed unchanged to postCollectMyRoom.
        collectView.setOnClickListener(v1 -> collectRoom(1));
        findViewById(R.id.iv_close_dialog).setOnClickListener(v1 -> dismissAllowingStateLoss());
        ImageLoadUtil.loadImageWithPlaceholder(headView.getContext(), photoUrl, headView, R.mipmap.default_photo);

        // The runnable goes through the view's post queue, so it runs on the main thread 3000 ms
        // after binding. dismissAllowingStateLoss avoids a state-loss exception if the host has
        // already saved its state.
        collectView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (collecting) {
                    return;
                }
                if (!isShowing()) {
                    return;
                }
                dismissAllowingStateLoss();
            }
        }, 3000);
        // This runs before the timer can fire, so the timer sees false unless collectRoom was
        // called in those 3 seconds.
        this.collecting = false;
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
            // The first setAttributes applies only the 0.5 dim; the second call below applies
            // gravity and size on the same params object.
            params.dimAmount = 0.5f;
            window.setAttributes(params);
            params.gravity = getGravity();
            // Full screen width with content height, so the sheet spans the bottom edge.
            params.width = DisplayUtils.getScreenWidth();
            //设定布局的高度
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        //设定为触摸取消
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Marks collecting so the auto-dismiss timer does nothing, then shows a progress indicator and
     * sends the request. onFinallyEnd hides the progress. Only onSuccess posts the event with
     * value 1 and closes, so on an error the dialog stays open.
     */
    public final void collectRoom(int type) {
        this.collecting = true;
        showMProgress();
        BizLayer.getInstance().getChatRoomModule().postCollectMyRoom(type, roomId, new AresSubscriber<HttpResponse>() {
            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                closeProgress();
            }

            @Override
            public void onSuccess(HttpResponse data) {
                RxBus.getDefault().post(new CollectChatRoomStatusEvent(1));
                dismissAllowingStateLoss();
            }

        });
    }
}

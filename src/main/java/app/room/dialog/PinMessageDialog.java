/*
 * Shows a centered confirmation dialog for pinning a room. It formats the daily and monthly pin
 * allowances from the GetRoomTopInfo argument into the hint and the button text. A tap is refused
 * locally when no pins remain today and is dropped if it is a double click; otherwise the server
 * is asked to pin the room given by "room_id". bindView reads both arguments before initViews
 * formats them, so topInfo must be present in the arguments.
 */
package app.room.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.GetRoomTopInfo;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.room.R;

import app.util.ClickUtils;
import app.util.DisplayUtils;

public class PinMessageDialog extends BaseDialogFragment {
    public String roomId;
    /**
     * A snapshot of the quota, passed in by the caller. Nothing here updates it after a successful
     * pin, so the counts shown and the zero check both use the values from when the dialog opened.
     */
    public GetRoomTopInfo topInfo;
    public TextView zhiding;
    public TextView tvContent;

    @Override
    public void bindView(View v) {
        roomId = getArguments().getString("room_id");
        topInfo = (GetRoomTopInfo) getArguments().getSerializable("GetRoomTopInfo");
        TextView cancel = findViewById(R.id.tv_cancel);
        zhiding = findViewById(R.id.tv_zhiding);
        tvContent = findViewById(R.id.tv_content);
        cancel.setOnClickListener(it -> {
            dismissAllowingStateLoss();
        });
        zhiding.setOnClickListener(it -> {
            onPinClicked();
        });
        initViews();
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_fragment_chat_room_top;
    }

    public final void initViews() {
        // zhiding_hint receives the total time per day and then the monthly remaining count.
        // zhiding_sure receives today's remaining count and then the monthly one. The argument
        // order must match the placeholders in those two strings.
        String message = String.format(getString(R.string.zhiding_hint)
                , topInfo.getTotalTimePerDay()
                , topInfo.getAvailabelTimesOfMonth());
        tvContent.setText(message);
        String sure = String.format(getString(R.string.zhiding_sure), topInfo.getAvailabelTimesToday(), topInfo.getAvailabelTimesOfMonth());
        zhiding.setText(sure);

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
            params.gravity = getGravity();
            // For example, on a screen 1080px wide at density 3, 60dp is 180px, so the dialog is
            // 900px wide.
            params.width = DisplayUtils.getScreenWidth() - DisplayUtils.dipToPx(60.0f); //60是dialog左右margin的值
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // This second setAttributes applies the gravity and size that were set after the first
            // call.
            window.setAttributes(params);
        }

        dialog.setCanceledOnTouchOutside(true);
    }

    // 今日无剩余次数时提示，否则防重复点击后发起置顶
    public final void onPinClicked() {
        // Only a count of exactly 0 is refused locally; any other value goes on to the
        // double-click check.
        if (topInfo.getAvailabelTimesToday() == 0) {
            ToastUtil.showMessage("今天没有置顶机会了");
            return;
        } else {
            if (ClickUtils.isDoubleClick()) {
                return;
            }
            pinRoom();
        }
    }

    // 置顶房间
    public final void pinRoom() {
        // Progress is shown before the request and closed in onFinallyEnd. The dialog itself stays
        // open after a pin, and success only shows a toast.
        showMProgress();
        BizLayer
                .getInstance()
                .getChatRoomModule()
                .setRoomTopInfo(roomId, new AresSubscriber<Object>() {
                    @Override
                    public void onFinallyEnd() {
                        super.onFinallyEnd();
                        PinMessageDialog.this.closeProgress();
                    }

                    @Override
                    public void onSuccess(Object t) {
                        ToastUtil.showMessage("成功");
                    }
                });

    }

}

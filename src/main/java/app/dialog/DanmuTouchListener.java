/*
 * Handles touches on the notice view. It records the finger's X on press. On release, a leftward
 * move of more than 150 px is treated as a dismiss swipe. Any other release counts as a tap: it
 * enters the notice's room through the chat-room service obtained from ARouter, then dismisses the
 * dialog.
 */
package app.dialog;

import android.view.MotionEvent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.chatroom.IChatRoomService;

public class DanmuTouchListener implements View.OnTouchListener {
    private final DanmuNoticeDialog dialog;
    private final View targetView;

    public DanmuTouchListener(DanmuNoticeDialog dialog, View targetView) {
        this.dialog = dialog;
        this.targetView = targetView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                DanmuNoticeDialog.setTouchStartX(dialog, event.getX());
                break;
            case MotionEvent.ACTION_UP:
                float endX = event.getX();            //获取手指松开的X坐标
                float touchstartX = DanmuNoticeDialog.getTouchStartX(dialog);
                // dx is positive when the finger moves left. For example, a press at 400 and a
                // release at 200 gives dx = 200, which dismisses.
                float dx = touchstartX - endX;
                if (dx > 150) {  //dismiss
                    targetView.removeCallbacks(dialog.hideTask);
                    if (dialog.isVisible()) {
                        dialog.dismissAllowingStateLoss();
                    }
                } else {
                    ARouter.getInstance().navigation(IChatRoomService.class).enterRoom(DanmuNoticeDialog.getRoomId(dialog));
                    dialog.dismissAllowingStateLoss();
                }
                break;
        }
        // Returning true for every event, including ACTION_DOWN, is what lets this view receive
        // the later ACTION_UP.
        return true;
    }
}

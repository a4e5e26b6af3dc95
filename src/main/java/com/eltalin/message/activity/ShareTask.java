/*
 * Runnable that sends the share to every selected conversation. It walks the adapter's data,
 * pauses 200 ms before each selected row, and calls shareTo with that row's target id, title and
 * portrait url. It then posts one ending callback through TaskDispatcher.postMain, and each
 * callback resets the activity's sharing flag.
 */
package com.eltalin.message.activity;

import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.message.SingleConversationItem;

import app.util.TaskDispatcher;

public class ShareTask implements Runnable {
    private final RecentContactsActivity activity; // 持有外部Activity的强引用

    public ShareTask(RecentContactsActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        // Records whether any row was selected, which decides between the no-selection prompt and
        // the success path.
        boolean result = false;
        for (int i = 0; i < activity.getAdapter().getData().size(); i++) {
            SingleConversationItem singleConver = activity.getAdapter().getData().get(i);
            if (singleConver.isSelected()) {
                try {
                    // The pause comes before each selected share, so three selected rows take at
                    // least 600 ms.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    //切回主线程处理
                    Thread.currentThread().interrupt();
                    TaskDispatcher.postMain(this::onShareInterrupted);
                    return;
                }
                activity.shareTo(singleConver.getConversation().mCore.getTargetId(), singleConver.getConversation().mCore.getConversationTitle(), singleConver.getConversation().mCore.getPortraitUrl());
                result = true;
            }
        }
        if (!result) {
            TaskDispatcher.postMain(this::showNoFriendSelected);
        } else {
            TaskDispatcher.postMain(this::onShareDone);
        }
    }

    private void showShareSuccess() {
        activity.setSharing(false);
        ToastUtil.showMessage("分享成功");
    }

    private void onShareInterrupted() {
        activity.closeProgress();
        activity.setSharing(false);
    }

    private void showNoFriendSelected() {
        ToastUtil.showMessage("请选择要分享的人");
        activity.closeProgress();
        activity.setSharing(false);
    }

    private void finishActivity() {
        activity.finish();
    }

    private void onShareDone() {
        activity.closeProgress();
        ToastUtil.showMessage("分享成功");
        activity.setSharing(false);
        // Finishes the activity 500 ms later, after the progress dialog has closed and the sharing
        // flag has been reset.
        TaskDispatcher.postMainDelayed(this::finishActivity, 500);
    }
}

/*
 * Handles the reward claim response for a TaskCompleteDialog: success dismisses the dialog, and
 * onFinallyEnd closes the progress that receiveReward opened.
 */
package app.room.dialog;

import com.eltalin.base.network.AresSubscriber;

public class ReceiveRewardSubscriber extends AresSubscriber<String> {
    private final TaskCompleteDialog taskDialog;

    public ReceiveRewardSubscriber(TaskCompleteDialog taskDialog) {
        this.taskDialog = taskDialog;
    }

    @Override
    public void onSuccess(String s) {
        taskDialog.dismissAllowingStateLoss();
    }

    @Override
    public void onFinallyEnd() {
        super.onFinallyEnd();
        taskDialog.closeProgress();
    }
}

/*
 * Shows a reward pop-up image taken once from the static store key "cache_main_user_reward". Back
 * presses and outside touches are disabled, so the dialog closes in only two ways: through the
 * close view, or by lifting a finger on the image, which first shows the reward's click toast. The
 * close view is made visible 100 ms after binding.
 */
package app.dialog4;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import app.dialog5.BaseDialog;
import app.util.StaticStore;

import com.eltalin.base.network.entity.user.UserReward;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.main.R;

public class UserRewardDialog extends BaseDialog {

    public View closeView;

    public UserReward reward;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_fragment_user_reward;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void bindView(View view) {
        // The entry is read and removed in one step, and the reward is used below without a null
        // check, so it must be stored before the dialog is shown.
        reward = (UserReward) StaticStore.get("cache_main_user_reward");
        StaticStore.remove("cache_main_user_reward");
        ImageView advIv = view.findViewById(R.id.adv_iv);
        closeView = view.findViewById(R.id.close_dialog);
        ImageLoadUtil.loadImageBasic(getActivity(), reward.getPopUrl(), advIv);
        // Posting to the image view's queue runs showCloseView on the main thread after 100 ms,
        // once binding is done.
        advIv.postDelayed(this::showCloseView, 100);
        advIv.setOnTouchListener(this::onAdvTouch);
        closeView.setOnClickListener(v -> {
            dismiss();
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if(dialog != null){
            // This is set in onStart because the dialog object exists by then; getDialog returns
            // null when the fragment has no dialog, hence the check.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    private void showCloseView() {
        closeView.setVisibility(View.VISIBLE);
    }

    /**
     * Returning true for every action claims the gesture from ACTION_DOWN, which is what lets
     * ACTION_UP reach this listener; all other actions are ignored.
     */
    private boolean onAdvTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                showRewardToastAndDismiss();
                break;
        }
        return true;
    }

    public void showRewardToastAndDismiss(){
        ToastUtil.showMessage(reward.getClickToast());
        dismiss();
    }
}

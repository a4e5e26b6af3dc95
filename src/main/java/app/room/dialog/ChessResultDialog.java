/*
 * Shows a winner and a loser, each with an avatar and a name, and closes itself three seconds
 * later. bindView reads the four strings from the arguments, fills the views and schedules the
 * dismissal on mHandler. onStart sizes the window to full width with a half dim and lets an
 * outside tap close it early.
 */
package app.room.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

import app.dialog5.BaseDialog;

public class ChessResultDialog extends BaseDialog {

    public String defeatedAvatar;
    public String defeatedName;
    public String victoryAvatar;
    public String victoryName;

    public RoundImageView victoryAvatarView;
    public RoundImageView defeatedAvatarView;
    public TextView victoryNameView;
    public TextView defeatedNameView;

    private void dismissSelf() {
        dismissAllowingStateLoss();
    }

    @Override
    public void bindView(View view) {

        // Without arguments there is nothing to show, so the dialog closes at once and skips view
        // setup and the timed dismissal.
        if(getArguments() == null){
            dismissAllowingStateLoss();
            return;
        }

        victoryAvatar = getArguments().getString("victoryAvatar");
        victoryName = getArguments().getString("victoryName");
        defeatedAvatar = getArguments().getString("defeatedAvatar");
        defeatedName = getArguments().getString("defeatedName");

        victoryAvatarView = findViewById(R.id.riv_victory);
        defeatedAvatarView = findViewById(R.id.riv_defeated);
        victoryNameView = findViewById(R.id.tv_victory_name);
        defeatedNameView = findViewById(R.id.tv_defeated_name);

        ImageLoadUtil.loadImageWithCrossFade(mActivity, victoryAvatar, victoryAvatarView);
        ImageLoadUtil.loadImageWithCrossFade(mActivity, defeatedAvatar, defeatedAvatarView);
        victoryNameView.setText(victoryName);
        defeatedNameView.setText(defeatedName);
        // The delay is 3000 ms. dismissSelf uses dismissAllowingStateLoss, so the dismissal can
        // still run after the host's state has been saved.
        mHandler.postDelayed(() -> dismissSelf(), 3000);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_chess_result;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.5f;
            // The first setAttributes applies only the dim. This second call applies the gravity
            // and size that were set on the same params object afterwards.
            window.setAttributes(params);
            params.gravity = getGravity();
            params.width  = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }

        dialog.setCanceledOnTouchOutside(true);
    }
    
}

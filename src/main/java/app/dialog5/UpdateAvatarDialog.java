/*
 * Prompts the user to update their avatar. It reads an UpdateAvatarDialogEntry from the
 * "updateAvatarDialogEntry" argument and shows its picture, message and button text. Submit opens
 * profile editing for the cached account and dismisses; close only dismisses. onStart gives the
 * window a transparent background, the dp_240 width and a wrapping height, and turns off
 * outside-touch cancelling.
 */
package app.dialog5;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalin.base.R;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.UpdateAvatarDialogEntry;
import com.eltalin.imageloader.ImageLoadUtil;

import app.route.UserNavigator;

public class UpdateAvatarDialog extends BaseDialog {
    public UpdateAvatarDialogEntry avatarEntry ;
    @Override
    public int getLayoutRes() {
        return R.layout.dialog_update_avatar;
    }

    @Override
    public void bindView(View view) {

        // With no arguments the entry stays null. The layout's default picture and text are then
        // left as they are.
        if (getArguments() != null) {
            this.avatarEntry = (UpdateAvatarDialogEntry) this.getArguments().getSerializable("updateAvatarDialogEntry");
        }

        ImageView ivClose = view.findViewById(R.id.iv_close);
        ImageView ivDefaultAvatar = view.findViewById(R.id.iv_default_avatar);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView btnSubmit  = view.findViewById(R.id.btn_submit);

        ivClose.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        if(avatarEntry != null){
            ImageLoadUtil.loadImageSimple(mActivity,avatarEntry.getPicUrl(),ivDefaultAvatar);
            tvContent.setText(avatarEntry.getMessage());
            btnSubmit.setText(avatarEntry.getSubmit());
        }



    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The two ids differ, so at most one of these branches runs per tap.
        if (v.getId() == R.id.iv_close) {
            this.dismiss();
        }
        if (v.getId() == R.id.btn_submit) {
            // Navigation starts before the dialog is dismissed. It passes the account id from
            // UserCache.
            UserNavigator.openPersonDetailEdit(UserCache.getAccid());
            this.dismiss();

        }

    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = getGravity();
            lp.width = (int) getResources().getDimension(R.dimen.dp_240);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        // Only outside touches are blocked here. Other cancelling is left as the base dialog sets
        // it.
        dialog.setCanceledOnTouchOutside(false);
    }
}

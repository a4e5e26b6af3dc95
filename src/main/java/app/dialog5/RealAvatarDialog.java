/*
 * Prompts the user to upload a real photo as their avatar. The image, tip and button text depend
 * on gender and on the app's text config. The confirm button dismisses the dialog and starts
 * picking. With the album option it opens the Album library's single-choice picker, whose result
 * goes to OnAvatarPickedListener; otherwise it opens PhotoPicker at 300dp by 300dp. The other
 * button only dismisses. onStart makes the window full width over a transparent background.
 */
package app.dialog5;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalin.base.LoginCache;
import com.eltalin.base.R;
import com.eltalin.base.network.entity.sysconfig.AppTextMapEntity;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;

import app.util.DisplayUtils;
import app.dialog5.BaseDialog;
import image.PhotoPicker;

import java.util.ArrayList;

import app.config.ConfigManager;

public class RealAvatarDialog extends BaseDialog {
    public int gender;
    public boolean useAlbumLibrary;
    public ImageView iconView;
    public TextView girlTipView;
    public TextView confirmView;
    public TextView titleTipView;
    public String tip;

    @Override
    public void bindView(View v) {
        iconView = v.findViewById(R.id.icon_guide);
        girlTipView = v.findViewById(R.id.tv_tip_girl);
        titleTipView = v.findViewById(R.id.tv_title_tip);
        confirmView = v.findViewById(R.id.btn_sure);
        v.findViewById(R.id.btn_sure).setOnClickListener(this);
        v.findViewById(R.id.tv_next).setOnClickListener(this);

        initData();
    }



    @Override
    public int getLayoutRes() {
        return R.layout.dialog_fragment_real_avater;
    }

    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The logged-in user's gender is the default only when the bundle lacks "gender". With
            // no bundle at all, gender stays 0 and useAlbumLibrary stays false.
            gender = bundle.getInt("gender", LoginCache.getLoginInfo().getUserInfo().getGender());
            useAlbumLibrary = bundle.getBoolean("isUseAlbumLibrary", false);
        }
        //默认通用的
        AppTextMapEntity config = ConfigManager.getInstance().getAppTextMap();
        // The girl tip line is shown for both genders, with its text replaced only when the config
        // has one.
        girlTipView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(config.getPhotographGuideGirlContextTip())) {
            girlTipView.setText(config.getPhotographGuideGirlContextTip());
        }
        // Any value other than 2, including 0 when unset, takes the male branch.
        if (gender != 2) {
            //男生
            iconView.setImageResource(R.mipmap.icon_real_avatar_tip_male);
            if (!TextUtils.isEmpty(config.getPhotographGuideBoyTip())) {
                tip = config.getPhotographGuideBoyTip();
            }
            confirmView.setText("上传我的帅照");
        } else {
            //女生
            iconView.setImageResource(R.mipmap.icon_real_avatar_tip_female);
            if (!TextUtils.isEmpty(config.getPhotographGuideGirlTip())) {
                tip = config.getPhotographGuideGirlTip();
            }
            confirmView.setText("上传我的靓照");
        }
        // When the config has no tip, the field keeps its earlier value, null at first, and the
        // title keeps its layout text.
        if (!TextUtils.isEmpty(tip)) {
            titleTipView.setText(tip);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_sure) {
            // The dialog closes before the picker opens.
            dismiss();
            pickAvatar();
        } else if (v.getId() == R.id.tv_next) {
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = getGravity();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

        dialog.setCanceledOnTouchOutside(true);
        }

    public OnAvatarPickedListener listener;

    public void setListener(OnAvatarPickedListener listener) {
        this.listener = listener;
    }

    /**
     * isAvatarCrop is read from the config captured when picking started.
     */
    private void deliverResult(AppTextMapEntity config, ArrayList<AlbumFile> resultList) {
        if (listener != null) {
            listener.onAvatarPicked(resultList, config.isAvatarCrop());
        }
    }

    public final void pickAvatar() {
        AppTextMapEntity config = ConfigManager.getInstance().getAppTextMap();
        if (useAlbumLibrary) {
            // One image only, with the camera allowed, a four-column grid and a dark widget.
            // Cancelling goes to onAlbumCancel, so the listener is not called.
            Album.image(this)
                    .singleChoice()
                    .camera(true)
                    .columnCount(4)
                    .widget(Widget.newDarkBuilder(getActivity()).title("选择图片").build())
                    .onResult(resultList -> deliverResult(config, resultList))
                    .onCancel(result -> onAlbumCancel(result))
                    .start();
        } else {
            // This branch does not go through deliverResult, so the listener is not called from
            // here.
            PhotoPicker.create(mActivity, 21)
                    .selectPicture(config.isAvatarCrop(), DisplayUtils.dipToPx(300.0F), DisplayUtils.dipToPx(300.0F), 1, 1, "图片上传设置为头像");
        }
    }



    public static void onAlbumCancel(String result) {
    }

    public interface OnAvatarPickedListener {
        void onAvatarPicked(ArrayList<AlbumFile> resultList, boolean isAvatarCrop);
    }


}

/*
 * Collects a nickname and an avatar, then passes the nickname to SubmitListener. bindView finds
 * the views, wires the clicks and starts two network requests: one fills the nickname field with a
 * server-generated name, the other sets the tip text and decides whether the skip link shows.
 * openCropDialog shows RealAvatarDialog. updateAvatar stores avatarKey and shows the local image.
 * The complete button is enabled only while both an avatar key and a nickname are present, and
 * both updateAvatar and the text watcher re-check this.
 */
package app.dialog4;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.login.ContentBeforeLoginEntity;
import com.eltalin.base.network.entity.user.RandomNickNameEntity;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.main.R;

import app.dialog5.BaseDialog;
import app.dialog5.RealAvatarDialog;

public class ImproveDataDialog extends BaseDialog {

    public EditText nicknameEdit;
    public TextView skipTv;
    public View completeView;
    public TextView tipView;

    public String avatarKey;
    public ImageView avatarView;
    public ImageView cameraIcon;

    public SubmitListener submitListener;

    /**
     * Writes the returned name into the field and puts the cursor at its end. Each call, including
     * one from the refresh view, overwrites what the user typed. The null check covers a response
     * that arrives while nicknameEdit is unset.
     */
    public void fillRandomNickname() {
        BizLayer.getInstance().getMineModule().randomNickname(new AresSubscriber<RandomNickNameEntity>() {
            @Override
            public void onSuccess(RandomNickNameEntity entity) {
                if (nicknameEdit != null) {

                    nicknameEdit.setText(entity.getNickName());
                    nicknameEdit.setSelection(entity.getNickName().length());

                }
            }
        });
    }

    /**
     * Sets the bonus tip, then picks the skip label by the logged-in user's gender: 2 uses the
     * female text and any other value uses the male text. An empty label hides skipTv.
     */
    public void loadRegistrationTips() {
        BizLayer.getInstance()
                .getAccountModule()
                .getContentBeforeLogin(new AresSubscriber<ContentBeforeLoginEntity>() {
                    @Override
                    public void onSuccess(ContentBeforeLoginEntity entity) {
                        tipView.setText(entity.getRegistrationBonus());
                        if (UserCache.getLoginInfo().getUserInfo().getGender() == 2) {
                            if (!TextUtils.isEmpty(entity.getFemaleRegistrationSkip())) {
                                skipTv.setText(entity.getFemaleRegistrationSkip());
                                skipTv.setVisibility(View.VISIBLE);
                            } else {
                                skipTv.setVisibility(View.GONE);
                            }
                        } else {
                            if (!TextUtils.isEmpty(entity.getMaleRegistrationSkip())) {
                                skipTv.setText(entity.getMaleRegistrationSkip());
                                skipTv.setVisibility(View.VISIBLE);
                            } else {
                                skipTv.setVisibility(View.GONE);
                            }
                        }

                    }

                    @Override
                    public void onError(int errCode, String errorMsg) {
                        super.onError(errCode, errorMsg);
                    }
                });
    }

    public String getAvatarKey() {
        return avatarKey;
    }

    /**
     * The key is stored before any check. With an empty path the button is disabled and the camera
     * icon is shown. Otherwise the image loads, the icon hides, and the button follows the trimmed
     * nickname. For example, a non-empty key and path with nickname "  " still leave the button
     * disabled.
     */
    public void updateAvatar(String localUrl, String key) {
        this.avatarKey = key;
        if (TextUtils.isEmpty(localUrl) || avatarView == null) {
            completeView.setEnabled(false);
            cameraIcon.setVisibility(View.VISIBLE);
            return;
        }
        ImageLoadUtil.loadImage(getContext(), localUrl, avatarView);
        completeView.setEnabled(!TextUtils.isEmpty(nicknameEdit.getText().toString().trim()));
        cameraIcon.setVisibility(View.GONE);
    }

    public void setSubmitListener(SubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    /**
     * Shows RealAvatarDialog through mActivity with cropping on and the logged-in user's gender as
     * arguments.
     */
    public final void openCropDialog() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("cropEnabled", true);
        bundle.putInt("gender", UserCache.getLoginInfo().getUserInfo().getGender());
        BaseDialogFragment.showDialog(mActivity, RealAvatarDialog.class, bundle);
    }

    @Override
    public void bindView(View v) {
        // skipTv is found under the adv_iv id, and loadRegistrationTips sets its text and
        // visibility.
        skipTv = v.findViewById(R.id.adv_iv);
        View refreshTv = v.findViewById(R.id.tv_refresh);
        View closeTv = v.findViewById(R.id.close_dialog);

        nicknameEdit = v.findViewById(R.id.et_nickname);
        completeView = v.findViewById(R.id.tv_complete);
        tipView = v.findViewById(R.id.tv_tip);
        cameraIcon = v.findViewById(R.id.iv_camera);

        avatarView = v.findViewById(R.id.iv_avatar);
        avatarView.setOnClickListener(v1 -> openCropDialog());
        cameraIcon.setOnClickListener(v12 -> openCropDialog());

        // Sends the untrimmed text, so the button's enabled state is the only check against an
        // empty name or a missing avatar.
        completeView.setOnClickListener(v13 -> {
            if (submitListener != null) submitListener.onSubmit(nicknameEdit.getText().toString());
        });

        refreshTv.setOnClickListener(v14 -> fillRandomNickname());

        fillRandomNickname();
        loadRegistrationTips();

        closeTv.setOnClickListener(dismissListener);
        skipTv.setOnClickListener(dismissListener);

        nicknameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Whitespace-only text counts as non-empty here, unlike in updateAvatar, which trims.
            // Without an avatar key the button stays disabled whatever is typed.
            @Override
            public void afterTextChanged(Editable s) {
                completeView.setEnabled(!TextUtils.isEmpty(avatarKey) && !TextUtils.isEmpty(s.toString()));
            }
        });
    }

    /**
     * Shared by the close and skip views, and neither of them calls submitListener.
     */
    public View.OnClickListener dismissListener = v -> dismiss();

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_fragment_improve_person_data;
    }

    /**
     * Turns off back-press and outside-tap cancelling, so only the dialog's own views close it.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (null != dialog) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    public interface SubmitListener {
        void onSubmit(String nickname);
    }
}

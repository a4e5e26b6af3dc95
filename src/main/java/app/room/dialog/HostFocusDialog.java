/*
 * Bottom sheet that shows a host's portrait, name and an age, height and address line, and offers
 * a follow button. bindView reads hoster_id, loads the host info and schedules a 3000 ms
 * auto-close on the follow button. followHoster sends a follow request for that id and closes the
 * dialog on success. The followed flag links the follow path and the timer: once a follow starts,
 * the timer leaves the dialog open and the request's own callback decides when it closes.
 */
package app.room.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.message.FollowUserStatusRequest;
import com.eltalin.base.network.entity.user.PersonalDetail;
import com.eltalin.base.network.entity.user.PersonalDetailBasic;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

import app.dialog5.BaseDialog;
import app.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class HostFocusDialog extends BaseDialog {
    public TextView focusButton;
    public RoundImageView headView;
    public TextView nameView;
    public TextView detailView;
    public String hosterId;

    /**
     * Once a follow request has been started, this stays true and the auto-close
     * is skipped.
     */
    public boolean followed = false;

    @Override
    public void bindView(View v) {
        // Arguments must be present. Both requests use this id.
        hosterId = getArguments().getString("hoster_id");
        nameView = findViewById(R.id.tv_name);
        detailView = findViewById(R.id.tv_detail);
        headView = findViewById(R.id.riv_head);
        focusButton = findViewById(R.id.tv_focus_her);
        focusButton.setOnClickListener(view -> followHoster());
        findViewById(R.id.iv_close_dialog).setOnClickListener(view -> dismissAllowingStateLoss());

        // Auto-close after 3000 ms. It is skipped if a follow request was started or the dialog
        // is no longer showing.
        focusButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (followed) {
                    return;
                }

                if (!isShowing()) {
                    return;
                }

                dismissAllowingStateLoss();
            }
        }, 3000L);

        // Reset after the timer is posted. The timer reads the flag only when it fires, so a
        // follow tapped within 3000 ms still cancels the auto-close.
        followed = false;
        loadHosterInfo();
    }

    public final void followHoster() {
        followed = true;
        showMProgress();

        // Status 1 with a one-element id list covering only this host.
        FollowUserStatusRequest request = new FollowUserStatusRequest();
        request.setStatus(1);
        List<String> ids = new ArrayList<>();
        ids.add(hosterId);
        request.setUidRels(ids);
        BizLayer.getInstance().getAccountModule().postFollowOrUnfollowUser(request, new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object res) {
                dismissAllowingStateLoss();
            }

            @Override
            public boolean onErrorToast() {
                return true;
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                // Set again in onFinallyEnd, which also closes the progress shown in followHoster.
                followed = true;
                closeProgress();
            }
        });
    }

    public final void loadHosterInfo() {
        BizLayer.getInstance().getAccountModule().getUserFullInfo(hosterId, new AresSubscriber<PersonalDetail>() {
            @Override
            public void onSuccess(PersonalDetail res) {
                PersonalDetailBasic basic = res.getBasic();

                ImageLoadUtil.loadImageWithPlaceholder(headView.getContext(),
                        basic.getPortraitUrl(), headView, R.mipmap.default_photo);

                // For example, age 25, height 165 and address X produce "25岁·165cm·X".
                String info = basic.getAge() + "岁·" + basic.getHeight() + "cm·" + basic.getAddress();
                detailView.setText(info);
                nameView.setText(basic.getUserName());
            }
        });
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_chat_room_hoster_focus;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            // Dims behind at 0.5 and sizes the window to full screen width with wrap-content
            // height at the bottom gravity.
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.5f;
            window.setAttributes(params);
            params.gravity = getGravity();
            params.width = DisplayUtils.getScreenWidth();
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }

        // Tapping outside closes the dialog, which stops the timer from doing anything through
        // isShowing.
        dialog.setCanceledOnTouchOutside(true);
    }
}

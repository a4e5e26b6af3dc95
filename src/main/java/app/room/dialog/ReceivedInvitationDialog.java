/*
 * Shows an incoming PK invitation from the "invitePkData" argument: the sender's name, avatar,
 * gender and age, and charm level. Two buttons forward to an InvitationListener that the caller
 * sets with setListener. A CountDownTimer, started from the invitation's times value, updates the
 * reject label each second and dismisses the dialog when time runs out. onDestroyView cancels the
 * timer, and taps outside the dialog do not close it.
 */
package app.room.dialog;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.dialog5.BaseDialog;

import com.eltalin.base.network.entity.chatroom.InvitePkData;
import com.eltalin.base.widget.app.CharmLevelView;
import com.eltalin.base.widget.app.GenderAgeView;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

/**
 * 收到邀请
 */
@SuppressLint("SetTextI18n")
public class ReceivedInvitationDialog extends BaseDialog {

    public Button cancelButton;
    public CountDownTimer countDownTimer;
    public InvitationListener listener;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_received_invitation;
    }

    @Override
    public void bindView(View view) {
        // Without arguments or invitation data, the view stays unpopulated and no timer starts.
        if (getArguments() == null) {
            return;
        }
        InvitePkData invitePkData = (InvitePkData) getArguments().getSerializable("invitePkData");
        if (invitePkData == null) {
            return;
        }
        GenderAgeView genderAgeView = view.findViewById(R.id.genderAgeView);
        CharmLevelView charmLevelView = view.findViewById(R.id.charmLevelView);
        //头像控件
        RoundImageView avatarView = view.findViewById(R.id.riv_avatar);
        Button inviteButton = view.findViewById(R.id.btn_submit);
        cancelButton = view.findViewById(R.id.btn_cancel);
        TextView nameView = view.findViewById(R.id.tv_name);
        nameView.setText(invitePkData.getSendNickName());
        startCountdown(invitePkData.getTimes());
        ImageLoadUtil.loadImageAdjusted(mActivity, invitePkData.getSendAvatar(), avatarView);
        genderAgeView.setGenderAndAge(invitePkData.getSendGender(), invitePkData.getSendAge());
        // The second argument is 2 when the sender's gender is 1, and 1 for any other value.
        charmLevelView.setLevel(invitePkData.getSendCharmGrade(), invitePkData.getSendGender() == 1 ? 2 : 1);
        inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buttons only notify the listener. Nothing here dismisses the dialog on these
                // clicks.
                if (listener != null) {
                    listener.onAccept();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void onDestroyView() {
        // The timer is cancelled before super.onDestroyView, so no tick touches cancelButton or
        // dismisses after the view is torn down.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroyView();
    }

    public void setListener(InvitationListener listener) {
        this.listener = listener;
    }

    /**
     * Any earlier timer is cancelled first, so only one countdown runs. The label shows the full
     * time at once; for example, times 10 shows 10 seconds, and the timer runs for 10000 ms.
     */
    public final void startCountdown(int time) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        cancelButton.setText("拒绝(" + time + "秒)");
        countDownTimer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // A tick with less than a second left dismisses the dialog instead of showing 0.
                // Otherwise, the remaining milliseconds are shown in whole seconds, so 2500
                // displays as 2. onFinish dismisses the dialog if no such tick arrives.
                if (millisUntilFinished < 1000) {
                    dismissAllowingStateLoss();
                    return;
                }
                cancelButton.setText("拒绝(" + millisUntilFinished / 1000 + "秒)");
            }

            @Override
            public void onFinish() {
                dismissAllowingStateLoss();
            }
        };
        countDownTimer.start();
    }

    public interface InvitationListener {
        void onAccept();

        void onCancel();
    }

}

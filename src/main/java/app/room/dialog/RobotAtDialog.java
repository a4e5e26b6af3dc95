/*
 * A bottom dialog that loads the chat room robot's profile and lets the user mention it. bindView
 * starts the robot info request and fills the name, an "@name" action label, the introduction and
 * the avatar when it succeeds. Tapping the action label posts an AltUserEvent with the robot's
 * name and closes the dialog.
 */
package app.room.dialog;

import android.view.View;
import android.widget.TextView;

import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.RobotInfo;
import com.eltalin.base.rxbus.chatroom.AltUserEvent;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

import app.dialog.BaseBottomDialog;

public class RobotAtDialog extends BaseBottomDialog {
    /**
     * Stays null until the request succeeds. onClick checks it, so taps made before the data
     * arrives do nothing.
     */
    public RobotInfo robot;

    public RobotAtDialog() {
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_robot_at;
    }

    @Override
    public void bindView(View view) {
        TextView nameText = view.findViewById(R.id.tv_robot_name);
        TextView introduceText = view.findViewById(R.id.tv_robot_introduce);
        RoundImageView avatarImage = view.findViewById(R.id.riv_robot_avatar);
        TextView actionText = view.findViewById(R.id.tv_action);
        BizLayer.getInstance().getChatRoomModule().getRobotInfo(new AresSubscriber<RobotInfo>() {
            @Override
            public void onSuccess(RobotInfo robotInfo) {
                robot = robotInfo;
                nameText.setText(robotInfo.getName());
                actionText.setText("@" + robotInfo.getName());
                introduceText.setText(robotInfo.getIntroduce());
                ImageLoadUtil.loadImageBasic(RobotAtDialog.this.getContext(), robotInfo.getAvatar(), avatarImage);
            }
        });
        // The dialog itself is the click listener, and onClick filters by view id.
        actionText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_action && robot != null) {
            // The event carries only the robot's name.
            RxBus.getDefault().post(new AltUserEvent(robot.getName()));
            dismiss();
        }
    }
}

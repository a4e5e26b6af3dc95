/*
 * Shows the chat robot's name and introduction from configured texts, the current reply style from
 * local cache and the remaining message count from the server. Close dismisses the dialog, while
 * the style and recharge rows open their own dialog and then dismiss this one.
 */
package app.dialog6;

import android.view.View;
import android.widget.TextView;

import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.message.AiCountResponse;
import com.eltalin.base.network.entity.sysconfig.AppTextMapEntity;
import com.eltalin.message.R;

import app.config.ConfigManager;
import app.dialog5.BaseDialog;
import app.util.CacheStore;

public class RobotHelpDialog extends BaseDialog {
    /**
     * Kept as a field because the count arrives asynchronously in loadAiCount, after bindView has
     * returned.
     */
    private TextView remainCountView;

    @Override
    public void bindView(View root) {
        root.findViewById(R.id.iv_close).setOnClickListener(this);
        TextView tvRobotName = (TextView) root.findViewById(R.id.tv_robot_name);
        TextView tvRobotIntroduce = (TextView) root.findViewById(R.id.tv_robot_introduce);
        AppTextMapEntity.RobotInfoConversation robotInfo = ConfigManager.getInstance().getAppTextMap().getRobotInfo();
        // Without configured robot info, both views keep their layout text.
        if (robotInfo != null) {
            tvRobotName.setText(robotInfo.robotTitle);
            tvRobotIntroduce.setText(robotInfo.robotContent);
        }
        TextView tvRobotStyle = (TextView) root.findViewById(R.id.tv_robot_style_current_style);
        // With no style saved under this key, the label shows the default "随机".
        String robotStyle = CacheStore.getInstance().get("robot_style", "随机");
        tvRobotStyle.setText(String.format("当前风格：%s", robotStyle));
        root.findViewById(R.id.ll_select_robot_style).setOnClickListener(this);
        remainCountView = (TextView) root.findViewById(R.id.tv_robot_msg_remain_count);
        root.findViewById(R.id.ll_robot_count_recharge).setOnClickListener(this);
        // Called last, after remainCountView is assigned, since its success handler writes into
        // that view.
        loadAiCount();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_robot_help;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_close) {
            dismissAllowingStateLoss();
        } else if (view.getId() == R.id.ll_select_robot_style) {
            // The next dialog is shown from the host activity before this one dismisses itself, so
            // the user moves straight from one to the other.
            BaseDialogFragment.showDialog(getActivity(), RobotStyleDialog.class);
            dismissAllowingStateLoss();
        } else if (view.getId() == R.id.ll_robot_count_recharge) {
            BaseDialogFragment.showDialog(getActivity(), RobotRechargeDialog.class);
            dismissAllowingStateLoss();
        }
    }

    /**
     * 获取机器人剩余次数
     */
    public final void loadAiCount() {
        BizLayer.getInstance().getMessageModule().getAICount(new AresSubscriber<AiCountResponse>() {
            @Override
            public void onSuccess(AiCountResponse res) {
                // Example: num 5 gives "剩余次数：5次".
                remainCountView.setText("剩余次数：" + res.num + "次");
            }
        });
    }
}

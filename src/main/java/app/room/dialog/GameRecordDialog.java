/*
 * Shows one user's game statistics in a small popup with no dim behind it. bindView checks for a
 * non-empty "uid" argument, finds the views, then fetches the record with a second argument of 1.
 * On success it writes the avatar, the nickname and four labelled counts. onStart sets a fixed
 * width from dp_216 and lets an outside tap close the popup.
 */
package app.room.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.ChatRoomGameUserInfo;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

import app.dialog5.BaseDialog;

/**
 * The lint check is suppressed because each count is shown by joining a fixed label to a value
 * rather than through a formatted string resource.
 */
@SuppressLint("SetTextI18n")
public class GameRecordDialog extends BaseDialog {


    public RoundImageView avatarView;
    public TextView nicknameView;
    public TextView totalNumView;
    public TextView winNumView;
    public TextView winRatioView;
    public TextView longestWinView;

    public String uid;
    @Override
    public void bindView(View view) {
        // A missing bundle and a null or empty uid both close the dialog before any view lookup or
        // request.
        if(getArguments() == null){
            dismissAllowingStateLoss();
            return;
        }

        uid = getArguments().getString("uid");
        if(TextUtils.isEmpty(uid)){
            dismissAllowingStateLoss();
            return;
        }

        avatarView = findViewById(R.id.riv_avatar);
        nicknameView = findViewById(R.id.tv_nickname);
        totalNumView = findViewById(R.id.tv_total_num);
        winNumView = findViewById(R.id.tv_win_num);
        winRatioView = findViewById(R.id.tv_win_ratio);
        longestWinView = findViewById(R.id.tv_longest_win_streak_num);

        // Only onSuccess is overridden, so the views keep their layout text until a record
        // arrives.
        BizLayer.getInstance().getChatRoomModule().getChatRoomGameUserInfo(uid, 1, new AresSubscriber<ChatRoomGameUserInfo>() {
            @Override
            public void onSuccess(ChatRoomGameUserInfo userInfo) {
                ImageLoadUtil.loadImageWithCrossFade(mActivity, userInfo.getAvatar(), avatarView);
                nicknameView.setText(userInfo.getNickName());
                // Each label is followed directly by the raw value; for example, 12 games shows
                // the label then 12. The win ratio is printed exactly as returned, with no
                // formatting here.
                totalNumView.setText("总场次:" + userInfo.getTotalNum());
                winNumView.setText("总胜场:" + userInfo.getWinNum());
                winRatioView.setText("胜率:" + userInfo.getWinRatio());
                longestWinView.setText("最长连胜:" + userInfo.getLongestWinStreakNum());
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_game_record;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.0f;
            window.setAttributes(params);
            params.gravity = getGravity();
            // getDimension returns pixels for the current screen density, and the cast truncates
            // them for the window width.
            params.width  = (int) getResources().getDimension(R.dimen.dp_216);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }

        dialog.setCanceledOnTouchOutside(true);
    }

}

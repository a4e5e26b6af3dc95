/*
 * A dialog that shows a player's nickname and avatar and then closes itself after a given number
 * of seconds. The views are looked up in onCreate, so the dialog must be shown before showResult
 * is called. It can be cancelled with back but not by touching outside.
 */
package turntable;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

public class TurnTableFailDialog extends Dialog {
    public RoundImageView avatarView;
    public TextView nameView;

    public TurnTableFailDialog(@NonNull Context context) {
        super(context, R.style.alert_dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_turn_table_game_fail);

        avatarView = findViewById(R.id.iv_head);
        nameView = findViewById(R.id.tv_name);
    }

    public void showResult(String nickName, String avatar, int showTime) {
        nameView.setText(nickName);
        ImageLoadUtil.loadImageWithPlaceholder(avatarView.getContext(), avatar, avatarView, R.mipmap.default_photo);

        // The interval equals the total time, so the timer gives no useful ticks. For showTime 3,
        // both values are 3000 ms and onFinish fires once after three seconds. It dismisses only
        // if the dialog is still showing, since the user may already have closed it.
        new CountDownTimer(showTime * 1000, showTime * 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (isShowing()) {
                    dismiss();
                }
            }
        }.start();
    }
}

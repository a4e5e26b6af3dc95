/*
 * Shows the outcome of a word game round. Each RoundInfo in the list fills either the victory pair
 * (word text and avatar row) or the fail pair. showResults does its work in a runnable posted to
 * mHandler, so the view fields assigned in bindView must exist by the time that runnable runs.
 * onStart dims the background and sizes the window to a fixed dimension width with content height.
 */
package app.room.dialog;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalin.room.R;
import com.eltalin.room.widget.GameAvatarView;

import java.util.List;

import app.dialog5.BaseDialog;
import game.vote.RoundInfo;
import game.model.GamePlayer;

/**
 * @名称: GameResultsDialog
 * @描述: 游戏结果展示
 */
@SuppressLint("SetTextI18n")
public class GameResultsDialog extends BaseDialog {

    public ImageView resultIcon;
    public ImageView closeIcon;
    public TextView victoryWord; // 胜利的词语
    public TextView failWord; // 失败的词语
    public GameAvatarView victoryPlayers; // 胜利的玩家
    public GameAvatarView failPlayers; // 失败的玩家

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_game_results;
    }

    @Override
    public void bindView(View v) {
        resultIcon = v.findViewById(R.id.iv_game_results);
        closeIcon = v.findViewById(R.id.iv_cancel);
        victoryWord = v.findViewById(R.id.tv_victory_word);
        failWord = v.findViewById(R.id.tv_fail_word);
        victoryPlayers = v.findViewById(R.id.gv_victory_players);
        failPlayers = v.findViewById(R.id.gv_fail_players);
        // The close icon is the only control bound here; it dismisses without any result callback.
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Each entry is routed by two fields. isWin picks the word label, and values other than 0 or 1
     * are skipped entirely. role picks the side: 1 goes to the victory views, anything else to the
     * fail views. Example: an entry with isWin 1 and role 0 sets failWord to the undercover-word
     * label and fills failPlayers. Only entries with isWin 0 set resultIcon. When several entries
     * touch the same view, the last one in the list wins.
     */
    public void showResults(List<RoundInfo> results) {
        // The list is read when the runnable runs, not when showResults is called, so changes made
        // to it in between are seen.
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {

                for (int i = 0; i < results.size(); i++) {
                    RoundInfo roundInfo = results.get(i);
                    int isWin = roundInfo.getIsWin();
                    String word = roundInfo.getWord();
                    int role = roundInfo.getRole();
                    if (isWin == 0) {// 平民词
                        if (role == 1) {
                            resultIcon.setImageResource(R.mipmap.icon_civilian_victory);
                            // The word label and its colour are set together, so the text colour
                            // tells the word type apart on either side.
                            victoryWord.setText("平民词:" + word);
                            victoryWord.setTextColor(Color.parseColor("#FF3ECBFF"));
                            setPlayers(roundInfo.members, victoryPlayers);
                        } else {
                            resultIcon.setImageResource(R.mipmap.icon_civilian_fail);
                            failWord.setText("平民词:" + word);
                            failWord.setTextColor(Color.parseColor("#FF3ECBFF"));
                            setPlayers(roundInfo.members, failPlayers);
                        }
                    } else if (isWin == 1) {// 卧底词
                        if (role == 1) {
                            victoryWord.setText("卧底词:" + word);
                            victoryWord.setTextColor(Color.parseColor("#FFFFB800"));
                            setPlayers(roundInfo.members, victoryPlayers);
                        } else {
                            failWord.setText("卧底词:" + word);
                            failWord.setTextColor(Color.parseColor("#FFFFB800"));
                            setPlayers(roundInfo.members, failPlayers);
                        }
                    }
                }
            }
        });
    }

    /**
     * Centers the avatar row and hands it the player list; it is shared by the victory and fail
     * rows.
     */
    public final void setPlayers(List<GamePlayer> players, GameAvatarView playersView) {
        playersView.setGravity(Gravity.CENTER);
        playersView.setPlayerList(players);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            android.view.WindowManager.LayoutParams params = window.getAttributes();
            // Dim is applied first by its own setAttributes call; gravity and size follow on the
            // same params and are applied by the second call.
            params.dimAmount = 0.5f;
            window.setAttributes(params);
            // This class does not override getGravity, so the value comes from BaseDialog.
            params.gravity = getGravity();
            // Width comes from a dimension resource rather than the screen width, so the card
            // keeps the same size across screens.
            params.width = (int) getResources().getDimension(R.dimen.dp_290);
            //设定布局的高度
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }
}

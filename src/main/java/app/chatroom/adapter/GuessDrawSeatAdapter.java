/*
 * Renders the seats of a draw-and-guess game and drives per-seat tags and a single countdown over
 * the rows already on screen. convert fills in the avatar, nickname and optional score for each
 * GuessDrawPlayer, and shows an empty seat as a numbered mic slot. The phase and answer methods
 * look up views by position through getViewByPosition and change them in place. They therefore
 * affect only rows that are currently bound, and they skip any row whose views are null.
 * startCountDown cancels the previous timer and hides its TextView before starting another, and
 * hideAllGuessTags or stopCountDown end the running one.
 */
package app.chatroom.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.widget.MyWaveView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;
import com.eltalin.room.bean.GuessDrawPlayer;

import app.util.DisplayUtils;

@SuppressLint("SetTextI18n")
public class GuessDrawSeatAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<GuessDrawPlayer, BaseViewHolder> {

    /**
     * The running timer, or null. startCountDown sets it and cancelCountDown clears it.
     */
    public CountDownTimer countDownTimer;

    /**
     * The TextView the current timer writes to, kept so cancelCountDown can hide it.
     */
    public TextView countDownView;

    /**
     * A semi-transparent white used for the placeholder label of an empty seat.
     */
    public final int emptyTextColor = Color.parseColor("#33ffffff");

    public interface ScoreVisibilityProvider {
        boolean isScoreVisible();
    }

    /**
     * Optional. When it is null, convert keeps the total score label hidden.
     */
    public ScoreVisibilityProvider scoreProvider;

    public GuessDrawSeatAdapter() {
        super(R.layout.item_chat_room_game_seat);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, GuessDrawPlayer item) {
        MyWaveView waveView = helper.getView(R.id.layout_speak_anim);
        // The wave view is reused across rows, so it is reset on every bind before use.
        waveView.reset();
        waveView.setHideBorder(true);
        ImageView avatar = helper.getView(R.id.riv_avatar);
        TextView nickName = helper.getView(R.id.tv_nick_name);

        if (item.isEmpty()) {
            avatar.setImageResource(R.mipmap.icon_seat_mic);
            // Seat labels count from one, so the row at adapter position 2 reads "3号麦".
            nickName.setText(helper.getBindingAdapterPosition() + 1 + "号麦");
            nickName.setTextColor(emptyTextColor);
            helper.setVisible(R.id.tv_guess_total_score, false);
            waveView.stopWave();
        } else {
            ImageLoadUtil.loadImageBasic(
                    helper.itemView.getContext(),
                    ImageLoadUtil.buildResizedUrl(
                            item.getAvatar(),
                            DisplayUtils.dpToPx(44.0F)
                    ),
                    avatar
            );

            nickName.setText(item.getNickname());
            nickName.setTextColor(Color.WHITE);

            // The score shows only when a provider is set and it reports true.
            if (scoreProvider != null && scoreProvider.isScoreVisible()) {
                helper.setVisible(R.id.tv_guess_total_score, true);
                helper.setText(R.id.tv_guess_total_score, String.valueOf(item.getNum()));
            } else {
                helper.setVisible(R.id.tv_guess_total_score, false);
            }


        }
    }

    public void hideAllGuessTags() {
        // The countdown is cancelled first, so its TextView is hidden along with the tags.
        cancelCountDown();
        for (int i = 0; i < getItemCount(); i++) {
            FrameLayout container = (FrameLayout) getViewByPosition(i, R.id.container_guess_tag);
            if (container != null) {
                container.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示倒计时进度
     */
    public void showDrawingPhase(int currentPosition, int duration) {
        // Walks every adapter position. The current seat gets the drawing tag and the countdown,
        // and every other seat has its tag and countdown hidden. duration is in seconds.
        for (int i = 0; i < getItemCount(); i++) {
            FrameLayout container = (FrameLayout) getViewByPosition(i, R.id.container_guess_tag);
            TextView tvTag = (TextView) getViewByPosition(i, R.id.tv_guess_tag);
            TextView countDown = (TextView) getViewByPosition(i, R.id.tv_guess_count_down);
            if (i == currentPosition) {
                if (container != null && tvTag != null) {
                    container.setVisibility(View.VISIBLE);
                    container.setBackgroundResource(R.drawable.ic_game_guess_draw_selecting_tag_bg);
                    tvTag.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_game_guess_drawing_tag, 0, 0, 0);
                    tvTag.setText(R.string.chat_room_game_guess_drawing);
                }
                // Starts even if the tag views are missing. startCountDown returns early only when
                // the countdown view itself is null.
                startCountDown(countDown, duration);
            } else {
                if (container != null) container.setVisibility(View.GONE);
                if (countDown != null) countDown.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only ends the countdown; the tags stay as they are.
     */
    public void stopCountDown() {
        cancelCountDown();
    }

    /**
     * 显示正在选词、倒计时
     */
    public void showWordSelectPhase(int currentPosition, int duration) {
        // Same flow as showDrawingPhase, but with the word-selecting tag icon and text.
        for (int i = 0; i < getItemCount(); i++) {
            FrameLayout container = (FrameLayout) getViewByPosition(i, R.id.container_guess_tag);
            TextView tvTag = (TextView) getViewByPosition(i, R.id.tv_guess_tag);
            TextView countDown = (TextView) getViewByPosition(i, R.id.tv_guess_count_down);
            if (i == currentPosition) {
                if (container != null && tvTag != null) {
                    container.setVisibility(View.VISIBLE);
                    container.setBackgroundResource(R.drawable.ic_game_guess_draw_selecting_tag_bg);
                    tvTag.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_game_guess_draw_selecting_tag, 0, 0, 0);
                    tvTag.setText(R.string.chat_room_game_guess_selecting_word);
                }
                startCountDown(countDown, duration);
            } else {
                if (container != null) container.setVisibility(View.GONE);
                if (countDown != null) countDown.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置分数是否显示的判断
     */
    public void setScoreProvider(ScoreVisibilityProvider provider) {
        // convert reads the provider on every bind, so a change takes effect at the next rebind.
        this.scoreProvider = provider;
    }

    /**
     * 显示答对加分，并刷新总分
     */
    public void showRightAnswer(int position, int addScore, int totalScore) {
        // Shows "+addScore" in the seat's tag and writes totalScore into the score label, but only
        // if both views are bound. The score label's visibility is not changed here, so it stays
        // hidden if convert hid it.
        FrameLayout container = (FrameLayout) getViewByPosition(position, R.id.container_guess_tag);
        TextView tvTotalScore = (TextView) getViewByPosition(position, R.id.tv_guess_total_score);
        if (container != null && tvTotalScore != null) {
            // Looked up inside the container, so the tag must be a descendant of
            // container_guess_tag.
            TextView tvTag = container.findViewById(R.id.tv_guess_tag);
            container.setVisibility(View.VISIBLE);
            container.setBackgroundResource(R.drawable.ic_game_guess_draw_answer_right_tag_bg);
            tvTag.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_game_guess_draw_answer_right_tag, 0, 0, 0);
            tvTag.setText("+" + addScore);
            tvTotalScore.setText(String.valueOf(totalScore));
        }
    }

    /**
     * 显示错误答案
     */
    public void showWrongAnswer(int position, String text) {
        FrameLayout container = (FrameLayout) getViewByPosition(position, R.id.container_guess_tag);
        TextView tvTag = (TextView) getViewByPosition(position, R.id.tv_guess_tag);
        if (container != null && tvTag != null) {
            container.setVisibility(View.VISIBLE);
            container.setBackgroundResource(R.drawable.ic_game_guess_draw_answer_error_tag_bg);
            // Clears any icon left from an earlier tag, so only the text shows.
            tvTag.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            tvTag.setText(text);
        }
    }

    /**
     * 显示所有非空座位的总分
     */
    public void updateTotalScores() {
        // Reads each player's num from the data list and skips empty seats. It makes the score
        // label visible without consulting the score provider.
        for (int i = 0; i < getItemCount(); i++) {
            GuessDrawPlayer player = getData().get(i);
            if (!player.isEmpty()) {
                TextView tvTotalScore = (TextView) getViewByPosition(i, R.id.tv_guess_total_score);
                if (tvTotalScore != null) {
                    tvTotalScore.setVisibility(View.VISIBLE);
                    tvTotalScore.setText(String.valueOf(player.getNum()));
                }
            }
        }
    }



    /**
     * Replaces any running countdown. The label first shows the full duration (30 gives "30s"),
     * then updates once per second.
     */
    public final void startCountDown(TextView tv, int duration) {
        if (tv == null) return;

        cancelCountDown();

        countDownView = tv;
        tv.setVisibility(View.VISIBLE);
        tv.setText(duration + "s");

        // duration is in seconds and is converted to milliseconds; the tick interval is one
        // second.
        countDownTimer = new CountDownTimer(duration * 1000, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tv != null) {
                    // Integer division rounds the remaining time down, so 29,600 ms shows "29s".
                    tv.setText(millisUntilFinished / 1000 + "s");
                }
            }

            @Override
            public void onFinish() {
                if (tv != null) {
                    // The label stays at "0s" after the timer finishes; only cancelCountDown hides
                    // it.
                    tv.setText("0s");
                }
            }
        };

        countDownTimer.start();
    }

    public final void cancelCountDown() {
        // Both references are set to null, so a second call does nothing.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (countDownView != null) {
            countDownView.setVisibility(View.GONE);
            countDownView = null;
        }
    }

}

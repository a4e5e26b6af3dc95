/*
 * Shows the outcome of a voting round: the list of votes, the player who is out with a seat badge
 * and avatar, and a countdown after which the dialog closes itself. setVotingData must be called
 * before the view is bound, because populate reads the vote records, results and duration from
 * fields and dismisses at once when either list is null. Only the first entry of the results list
 * is shown as the eliminated player. populate cancels any earlier timer before starting a new one.
 */
package app.room.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

import java.util.List;

import app.chatroom.adapter.VotingResultsAdapter;
import app.dialog5.BaseDialog;
import game.vote.VoteInfo;
import game.model.GamePlayer;

@SuppressLint("SetTextI18n")
public class VotingResultsDialog extends BaseDialog {
    public List<VoteInfo> voteRecords;
    public List<GamePlayer> votingResults;
    /**
     * Countdown length in seconds; populate multiplies it by 1000 for the timer.
     */
    public int seconds;
    public TextView timeView;
    public CountDownTimer countDownTimer;
    /**
     * Indexed by seat, so only seats 0 to 7 have an icon.
     */
    public int[] seatIcons = new int[]{R.mipmap.icon_game_seat1,R.mipmap.icon_game_seat2,R.mipmap.icon_game_seat3,R.mipmap.icon_game_seat4,R.mipmap.icon_game_seat5
            ,R.mipmap.icon_game_seat6,R.mipmap.icon_game_seat7,R.mipmap.icon_game_seat8};
    @Override
    public int getLayoutRes() {
        return R.layout.dialog_voting_results;
    }

    /**
     * Cancelling here stops later ticks from writing to timeView or dismissing after the view is
     * gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (countDownTimer!=null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void bindView(View v) {
        populate();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window!=null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount=0.5f;
            window.setAttributes(params);
            params.gravity=getGravity();
            // Width is the dp_290 dimension converted to pixels, and height wraps the content.
            params.width = (int) getResources().getDimension(R.dimen.dp_290);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }

    }


    public final void populate(){
        if(votingResults ==null||voteRecords==null){
            dismissAllowingStateLoss();
            return ;
        }
        TextView message = findViewById(R.id.tv_message);
        timeView = findViewById(R.id.tv_time);
        RecyclerView recyclerView = findViewById(R.id.rv_voting_results);
        RoundImageView roundImageView = findViewById(R.id.riv_avatar);
        ImageView imageView = findViewById(R.id.iv_seat_number);
        VotingResultsAdapter adapter = new VotingResultsAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        if (voteRecords !=null)
            adapter.setList(voteRecords);
        if (votingResults !=null&& votingResults.size()>0){
            GamePlayer gamePlayer = votingResults.get(0);
            StringBuilder sb = new StringBuilder();
            // Seats are stored from 0 but shown from 1, so seat 2 is shown as player 3.
            sb.append(gamePlayer.seat+1);
            sb.append("号玩家【");
            Integer identity = gamePlayer.getRole();
            // getRole returns an Integer that is unboxed for these comparisons; any value other
            // than 0 or 1 falls into the last label.
            if (identity == 0){
                sb.append("平民");
            }else if(identity == 1){
                sb.append("卧底");
            }else{
                sb.append("白板");
            }
            sb.append("】出局");
            if (TextUtils.isEmpty(sb)){
                message.setText("该轮游戏【无人出局】");
                imageView.setVisibility(View.GONE);
                roundImageView.setVisibility(View.GONE);
            }else{
                message.setText(sb.toString());
                // seat must be 0 to 7 here, since seatIcons has eight entries.
                imageView.setImageResource(seatIcons[gamePlayer.seat]);
                ImageLoadUtil.loadImageWithCrossFade(mActivity,gamePlayer.headImg,roundImageView);
                imageView.setVisibility(View.VISIBLE);
                roundImageView.setVisibility(View.VISIBLE);
            }
        }else{
            message.setText("该轮游戏【无人出局】");
            imageView.setVisibility(View.GONE);
            roundImageView.setVisibility(View.GONE);
        }

        // Cancelling first means a repeated populate leaves only one timer running.
        if (countDownTimer!=null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // The full duration appears at once, before the first tick arrives a second later.
        timeView.setText(seconds+"s");
        countDownTimer  = new CountDownTimer(seconds*1000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // With less than half a second left the dialog closes instead of showing 0s;
                // otherwise adding 500 before integer division rounds to the nearest second, so
                // 2499 ms shows 2s and 2500 ms shows 3s.
                if (millisUntilFinished >= 500){
                    // 四舍五入显示剩余秒数
                    timeView.setText((millisUntilFinished+500)/1000+"s");
                }else{
                    dismissAllowingStateLoss();
                }
            }

            @Override
            public void onFinish() {
                // onFinish also closes the dialog, covering a run where no tick fell below 500 ms.
                dismissAllowingStateLoss();
            }
        };
        countDownTimer.start();

    }

    /**
     * Only stores the lists and duration; nothing is drawn until bindView calls populate, so
     * calling this afterwards does not refresh a shown dialog.
     */
    public void setVotingData(List<VoteInfo> voteRecords, List<GamePlayer> votingResults, int duration) {
        this.voteRecords = voteRecords;
        this.votingResults = votingResults;
        this.seconds = duration;
    }

}

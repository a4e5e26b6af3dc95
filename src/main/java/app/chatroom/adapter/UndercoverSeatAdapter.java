/*
 * Binds the seats of an undercover game: a numbered seat badge, the avatar, the nickname, an out
 * marker, offline text and a vote icon. A seat is empty when its player is null or has an empty
 * uid. Three fields set by the host drive the vote icon: voteMode, candidateIds and votedPosition.
 * convert reads them on each bind, so their setters take effect only after the rows are refreshed.
 */
package app.chatroom.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

import java.util.List;

import game.model.GamePlayer;

public class UndercoverSeatAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<GamePlayer, BaseViewHolder> {

    public boolean voteMode;
    /**
     * -1 means no vote has been cast; any other value is the adapter position of the voted seat.
     */
    public int votedPosition = -1;
    /**
     * Uids that may be voted for. When it is null, every vote icon is hidden in vote mode.
     */
    public List<String> candidateIds;

    public UndercoverSeatAdapter() {
        super(R.layout.item_undercover);
    }

    /**
     * Eight badge icons indexed by adapter position, so the seat at position 0 shows
     * icon_game_seat1.
     */
    public int[] seatIcons = new int[]{
            R.mipmap.icon_game_seat1,
            R.mipmap.icon_game_seat2,
            R.mipmap.icon_game_seat3,
            R.mipmap.icon_game_seat4,
            R.mipmap.icon_game_seat5,
            R.mipmap.icon_game_seat6,
            R.mipmap.icon_game_seat7,
            R.mipmap.icon_game_seat8
    };

    @Override
    public void convert(BaseViewHolder baseViewHolder, GamePlayer gamePlayer) {
        ImageView currentStatus = baseViewHolder.getView(R.id.riv_status);
        RoundImageView avatar = baseViewHolder.getView(R.id.riv_avatar);
        RoundImageView avatarBg = baseViewHolder.getView(R.id.riv_avatar_bg);
        baseViewHolder.setImageResource(R.id.iv_seat_number, seatIcons[baseViewHolder.getAdapterPosition()]);
        TextView statusText = baseViewHolder.getView(R.id.tv_status);
        // Both status views start hidden on every bind, because rows are reused.
        currentStatus.setVisibility(View.GONE);
        statusText.setVisibility(View.GONE);
        if (null == gamePlayer || TextUtils.isEmpty(gamePlayer.uid)) {
            avatar.setVisibility(View.GONE);
            avatarBg.setImageResource(R.mipmap.icon_game_seat_empty);
            baseViewHolder.setText(R.id.tv_nickname, "空座位");
            baseViewHolder.setGone(R.id.iv_vote, true);
        } else {
            // Outside vote mode, the vote icon is hidden on every occupied seat.
            baseViewHolder.setGone(R.id.iv_vote, !voteMode);
            if (voteMode) {
                if (candidateIds == null || !candidateIds.contains(gamePlayer.uid)) {
                    baseViewHolder.setGone(R.id.iv_vote, true);
                } else {
                    // Before a vote, every candidate shows the vote icon. After a vote, only the
                    // voted seat shows the completed icon and the rest are hidden. With
                    // votedPosition 3, the icon stays only on a candidate at position 3.
                    if (votedPosition == -1) {
                        baseViewHolder.setImageResource(R.id.iv_vote, R.mipmap.icon_undercover_vote);
                    } else if (getItemPosition(gamePlayer) == votedPosition) {
                        baseViewHolder.setImageResource(R.id.iv_vote, R.mipmap.icon_undercover_vote_complete);
                    } else {
                        baseViewHolder.setGone(R.id.iv_vote, true);
                    }
                }
            }
            avatar.setVisibility(View.VISIBLE);
            // A white fill replaces the empty-seat art behind the loaded avatar.
            avatarBg.setImageResource(R.color.white);
            ImageLoadUtil.loadImageWithCrossFade(getContext(), gamePlayer.headImg, avatar);
            baseViewHolder.setText(R.id.tv_nickname, gamePlayer.uname);
            // Any non-zero status shows the status icon and skips the offline check.
            if (gamePlayer.getStatus() != 0) {
                currentStatus.setVisibility(View.VISIBLE);
            } else {
                // Not out (status 0): only num 1 shows
                // the offline text.
                if (gamePlayer.getNum() == 1) {
                    statusText.setText("离线中");
                    statusText.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    public void setVotedPosition(int votedPosition) {
        this.votedPosition = votedPosition;
    }

    public void setVoteMode(boolean voteMode) {
        this.voteMode = voteMode;
    }

    public void setCandidateIds(List<String> candidateIds) {
        this.candidateIds = candidateIds;
    }
}

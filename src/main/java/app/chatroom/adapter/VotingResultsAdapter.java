/*
 * Shows one voting result per row: the voted-for player's avatar and seat badge, and the players
 * who voted for them in a GameAvatarView. Voter lists longer than four are aligned to the start,
 * shorter ones to the end.
 */
package app.chatroom.adapter;

import android.view.Gravity;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;
import com.eltalin.room.widget.GameAvatarView;

import game.model.GamePlayer;
import game.vote.VoteInfo;

import java.util.List;

/**
 * 描述：投票结果适配器
 */

public class VotingResultsAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<VoteInfo, BaseViewHolder> {
    public VotingResultsAdapter() {
        super(R.layout.item_voting_results);
    }

    /**
     * Indexed directly by seat, so seat must be 0 to 7; seat 0 uses icon_game_seat1.
     */
    public int[] seatIcons = {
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
    public void convert(BaseViewHolder helper, VoteInfo item) {
        GameAvatarView gameAvatarView = helper.getView(R.id.view_avatar);
        // getVoters must not return null, since its size decides the alignment.
        List<GamePlayer> list = item.getVoters();
        if(list.size()>4){
            gameAvatarView.setGravity(Gravity.START);
        }else{
            gameAvatarView.setGravity(Gravity.END);
        }
        gameAvatarView.setPlayerList(list);
        ImageLoadUtil.loadImageWithCrossFade(getContext(), item.getTarget().headImg, (ImageView) helper.getView(R.id.riv_avatar_item));
        // The target's seat indexes seatIcons directly, so seat 2 shows icon_game_seat3.
        helper.setImageResource(R.id.tv_seat_number_item, seatIcons[item.getTarget().seat]);

    }
}

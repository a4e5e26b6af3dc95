/*
 * Shows game players as avatars in two rows of up to four, each with a seat badge from seatIconRes
 * chosen by the player's seat. initView inflates the two-row container once. setPlayerList then
 * adds one avatar item per player to row i/4, with a 10dp spacer before every item except a row's
 * first. The second row is hidden when there are fewer than five players.
 */
package com.eltalin.room.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

import java.util.List;

import game.model.GamePlayer;

public class GameAvatarView extends FrameLayout {
    public LinearLayout rowContainer;
    /**
     * Index 0 is the first row and index 1 the second; setPlayerList fills them through i / 4.
     */
    public LinearLayout[] rowViews = new LinearLayout[2];
    public Context context;
    /*构造器*/
    public GameAvatarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    /**
     * Indexed directly by GamePlayer.seat, so the seat must be 0–7.
     */
    public int[] seatIconRes={
            R.mipmap.icon_game_seat1,
            R.mipmap.icon_game_seat2,
            R.mipmap.icon_game_seat3,
            R.mipmap.icon_game_seat4,
            R.mipmap.icon_game_seat5,
            R.mipmap.icon_game_seat6,
            R.mipmap.icon_game_seat7,
            R.mipmap.icon_game_seat8
    };
    public final void initView(Context context) {
        // Inflating with a null root means the XML root's layout_ attributes are not applied;
        // addView then uses FrameLayout's default params.
        rowContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_game_avatar,null);
        rowViews[0] = rowContainer.findViewById(R.id.layout_row_one);
        rowViews[1] = rowContainer.findViewById(R.id.layout_row_two);
        addView(rowContainer);
        this.context = context;
    }
    /**
     * Aligns the rows inside the container, not the items within each row.
     */
    public void setGravity(int gravity){
        rowContainer.setGravity(gravity);
    }

    public void setPlayerList(List<GamePlayer> playerList){
        // For example, 4 players leave row two hidden, while 5 put the fifth player alone in row
        // two.
        if(playerList.size() < 5){
            rowViews[1].setVisibility(GONE);
        }
        for(int i=0;i < playerList.size();i++){
            // Players 0–3 go to row 0 and players 4–7 to row 1. A ninth player would give index 2
            // and fail, so the list must have at most eight entries.
            LinearLayout linearLayout = rowViews[i/4];
            View itemView = LayoutInflater.from(context)
                    .inflate(R.layout.item_voting_avatar,null);
            RoundImageView rivAvatar = itemView.findViewById(R.id.riv_avatar);
            ImageLoadUtil.loadImageWithCrossFade(getContext(), playerList.get(i).avatar, rivAvatar);
           ImageView tvSeatImg = itemView.findViewById(R.id.tv_seat_number);
            tvSeatImg.setImageResource(seatIconRes[playerList.get(i).seat]);
            // A row of three players ends up as avatar, spacer, avatar, spacer, avatar.
            if (linearLayout.getChildCount()>0){
                ImageView emptyImage = new ImageView(context);
                // getDimension returns pixels as a float, truncated here to int for both width and
                // height.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((int) getResources().getDimension(R.dimen.dp_10), (int) getResources().getDimension(R.dimen.dp_10));
                emptyImage.setLayoutParams(layoutParams);
                linearLayout.addView(emptyImage);
            }
            linearLayout.addView(itemView);

        }
    }

}

/*
 * Binds leaderboard rows from ChatRoomGameBank items. The first three layout positions show a
 * medal icon from iconRes, and later rows show a 1-based rank number. Every row shows the avatar,
 * nickname and game count.
 */
package app.chatroom.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.chatroom.ChatRoomGameBank;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

/**
 * 排行榜
 */
public class BankListAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<ChatRoomGameBank, BaseViewHolder> {

    /**
     * Indexed by layout position 0 to 2. convert reads it only when the position is below 3, so
     * three entries cover every icon row.
     */
    public int[] iconRes = new int[]{R.mipmap.icon_chess_bank_one, R.mipmap.icon_chess_bank_two, R.mipmap.icon_chess_bank_three};

    public BankListAdapter() {
        super(R.layout.item_bank_list);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, ChatRoomGameBank bank) {
        int position = baseViewHolder.getLayoutPosition();
        // The two setGone calls are complementary, so a recycled holder never shows both the icon
        // and the number. For example, position 4 hides the icon and shows "5".
        baseViewHolder.setGone(R.id.iv_icon, position > 2);
        baseViewHolder.setGone(R.id.tv_ranking, position < 3);
        if (position < 3) {
            baseViewHolder.setImageResource(R.id.iv_icon, iconRes[position]);
        } else {
            baseViewHolder.setText(R.id.tv_ranking, String.valueOf(position + 1));
        }
        ImageLoadUtil.loadImageWithCrossFade(getContext(), bank.getAvatar(), baseViewHolder.getView(R.id.riv_avatar));
        baseViewHolder.setText(R.id.tv_nickname, bank.getNickName());
        baseViewHolder.setText(R.id.tv_num, String.valueOf(bank.getGameNum()));
    }
}

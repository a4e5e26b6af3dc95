/*
 * Binds gift-confession rows: sender and receiver avatars and names, the gift icon, name and
 * count, the gift's worth as a whole number, and a like section. Each row builds its own
 * horizontal LikePersonAdapter list of liking users, and tapping one opens that user's detail
 * page. The like caption switches between a no-likes tip, a plain count for one to three likes and
 * a "more" wording above three. The like icon reflects whether the item is liked.
 */
package app.miledor.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.sayu.ConfessionInfo;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.sayu.R;

import app.route.UserNavigator;

import java.math.BigDecimal;

/**
 * 表白墙列表
 */

public class ConfessionAdapter extends BaseQuickAdapter<ConfessionInfo, BaseViewHolder> {
    public ConfessionAdapter() {
        super(R.layout.item_confession_no_say);
    }

    @Override
    public void convert(final BaseViewHolder helper, ConfessionInfo item) {
        // An exception anywhere in the binding is printed and stops the remaining steps for that
        // row only, so the list itself keeps running.
        try {
            helper.setText(R.id.tv_confession_date, item.getTime());
            ImageLoadUtil.loadImageWithPlaceholder(getContext(), item.getSendAvatar(), helper.getView(R.id.iv_confession_song_icon),
                    R.mipmap.default_photo);
            ImageLoadUtil.loadImageSimple(getContext(), item.getGiftIcon(), helper.getView(R.id.iv_confession_icon));
            ImageLoadUtil.loadImageWithPlaceholder(getContext(), item.getReceiveAvatar(), helper.getView(R.id.iv_confession_gei_icon),
                    R.mipmap.default_photo);
            helper.setText(R.id.tv_confession_song_name, item.getSendName());
            helper.setText(R.id.tv_confession_gei_name, item.getReceiveName());
            String money = "";
            // Worth is parsed as a BigDecimal and truncated by intValue, so "12.9" shows 12; a
            // null or unparseable worth throws here and leaves the text empty.
            try {
                BigDecimal worth = new BigDecimal(item.getWorth());
                money = String.valueOf(worth.intValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
            helper.setText(R.id.tv_confession_money, money);
            helper.setText(R.id.tv_confession_gift_multiple, item.getGfitName() + " x" + item.getGiftNum());
            // Unit 0 selects one currency icon; every other unit value uses the second.
            if (item.getUnit() == 0) {
                helper.setImageResource(R.id.tv_confession_money_icon, R.mipmap.u);
            } else {
                helper.setImageResource(R.id.tv_confession_money_icon, R.mipmap.z);
            }
            RecyclerView recyclerView = helper.getView((R.id.recyclerview_photo));
            // A fresh nested adapter and layout manager are attached on every bind, replacing
            // whatever a recycled row held.
            LikePersonAdapter followAdapter = new LikePersonAdapter();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(followAdapter);
            followAdapter.setList(item.getLikePerson());
            // The listener reads the tapped user from the nested adapter's list, not from the
            // outer confession item.
            followAdapter.setOnItemClickListener((adapter, view, position) ->
                    UserNavigator.openPersonalDetail(followAdapter.getItem(position).getUid()));
            // With 5 likes the "more" format is used and with 2 the plain one; a negative count
            // also falls to the plain branch.
            if (item.getLikeNum() == 0) {
                helper.setVisible(R.id.tv_blessing, false);
                helper.setVisible(R.id.tv_no_zan_tip, true);
            } else if (item.getLikeNum() > 3) {
                helper.setVisible(R.id.tv_blessing, true);
                helper.setText(R.id.tv_blessing, String.format(getContext().getString(R.string.str_x_blessing_more), item.getLikeNum()));
                helper.setVisible(R.id.tv_no_zan_tip, false);
            } else {
                helper.setVisible(R.id.tv_blessing, true);
                helper.setText(R.id.tv_blessing, String.format(getContext().getString(R.string.str_x_blessing), item.getLikeNum()));
                helper.setVisible(R.id.tv_no_zan_tip, false);
            }

            if (item.isLiked()) {
                helper.setImageResource(R.id.iv_like_num, R.mipmap.zan_icon);
            } else {
                helper.setImageResource(R.id.iv_like_num, R.mipmap.zan_icon1);
            }
            helper.setText(R.id.tv_like_num, String.valueOf(item.getLikeNum()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}

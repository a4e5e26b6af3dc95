/*
 * Binds gift ranking rows with load-more support. For each row, convert fills the rank badge or
 * number, avatar, VIP-colored nickname, gender and age, VIP and noble badges, and a horizontal
 * strip of official icons. It then sets the charm level, the gift name with an optional suffix,
 * and the gift icon. rankType and hideSuffix are read on every bind, so setOptions should be
 * called before data is set, or the list rebound afterwards, for the change to show.
 */
package app.rank;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.chatroom.ChatRoomRankGiftInfo;
import com.eltalin.base.widget.app.CharmLevelView;
import com.eltalin.base.widget.app.GenderAgeView;
import com.eltalin.base.widget.app.NobleView;
import com.eltalin.base.widget.app.VipView;
import com.eltalin.base.widget.OfficialIconAdapter;
import com.eltalin.sayu.R;

import com.eltalin.imageloader.ImageLoadUtil;

import app.util.DisplayUtils;

import app.util4.VipTextColors;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.module.LoadMoreModule;

public class GiftRankAdapter extends BaseQuickAdapter<ChatRoomRankGiftInfo, BaseViewHolder>
        implements LoadMoreModule {

    /**
     * rankType 1 selects the "之王" suffix and charm level style 2. Any other value gives "之星" and
     * style 1.
     */
    public int rankType;
    public boolean hideSuffix;

    public GiftRankAdapter() {
        super(R.layout.item_gift_ranking);
    }

    @Override
    public void convert(BaseViewHolder helper, ChatRoomRankGiftInfo item) {
        final TextView positionTv = helper.getView(R.id.position_tv);
        // Rank 2 and rank 3 show badge images; every other rank, including 1, shows its number and
        // clears the background on recycled rows.
        final int pos = helper.getLayoutPosition() + 1;
        if (pos == 2) {
            positionTv.setText("");
            positionTv.setBackgroundResource(R.mipmap.icon_rank_num_two);
        } else if (pos == 3) {
            positionTv.setText("");
            positionTv.setBackgroundResource(R.mipmap.icon_rank_num_three);
        } else {
            positionTv.setText(String.valueOf(pos));
            positionTv.setBackgroundResource(0);
        }

        ImageLoadUtil.loadThumbnailUrl(getContext(), item.getAvatar(), (ImageView) helper.getView(R.id.avater_riv), DisplayUtils.dpToPx(44.0F));

        TextView tvNick = helper.getView(R.id.nickname_tv);
        tvNick.setText(item.getNickName());
        VipTextColors.applyChatRoomVipColor(tvNick, item.getVip());

        GenderAgeView genderAgeView = helper.getView(R.id.gender_age_view);
        genderAgeView.setGenderAndAge(item.getGender(), item.getAge());

        VipView vipView = helper.getView(R.id.vip_view);
        vipView.setVipInfo(item.getVip());

        NobleView nobleView = helper.getView(R.id.medal_view);
        nobleView.setUrl(item.getNobleDynamicImage());

        CharmLevelView charmLevelView = helper.getView(R.id.charm_level);

        RecyclerView rvIcons = helper.getView(R.id.off_label_rv);

        // A new layout manager and icon adapter are created on every bind, so a recycled row never
        // keeps the previous item's icon list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvIcons.setLayoutManager(layoutManager);

        OfficialIconAdapter officialIconAdapter = new OfficialIconAdapter();
        officialIconAdapter.setIconSize(14);
        officialIconAdapter.setList(item.getOfficialIdentifyIconList());
        rvIcons.setAdapter(officialIconAdapter);
        // The icon strip is hidden when the list is empty, so it takes no space in the row.
        rvIcons.setVisibility(item.getOfficialIdentifyIconList().size() > 0 ? View.VISIBLE : View.GONE);

        charmLevelView.setLevel(item.getRiChGrade(), rankType == 1 ? 2 : 1);

        // For example, gift "Rose" with rankType 1 shows "Rose之王", rankType 2 shows "Rose之星", and
        // either shows just "Rose" when hideSuffix is true.
        final String suffix = hideSuffix ? "" : ((rankType == 1 ? "之王" : "之星"));
        helper.setText(R.id.tv_gift_name, item.getGiftName() + suffix);

        ImageView imgGiftIcon = helper.getView(R.id.iv_gift_icon);
        ImageLoadUtil.loadImageBasic(imgGiftIcon.getContext(), item.getGiftIcon(), imgGiftIcon);
    }

    /**
     * Stores both options only and triggers no redraw; rows already bound keep their old text
     * until rebound.
     */
    public void setOptions(int rankType, boolean hideSuffix) {
        this.rankType = rankType;
        this.hideSuffix = hideSuffix;
    }
}

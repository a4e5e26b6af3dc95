/*
 * Binds user ranking rows. convert fills the rank badge or number, avatar, VIP-colored nickname,
 * gender and age, VIP, union and noble badges, and the official icon strip. The user level is set
 * but kept hidden. The number column and charm level style depend on rankType and charmType, both
 * set with hideDivider through setOptions and read on every bind. Rank types 1 and 3 show a charm
 * count with the charm icon and level style 1. Type 2 shows the count with the rich icon and style
 * 2. Type 4 always blanks the number and uses style 2. Any other type leaves the number and charm
 * level as they were on the recycled row. Call setOptions before binding, or rebind afterwards,
 * for changes to show.
 */
package app.rank;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.chatroom.ChatRoomRankUserInfo;
import com.eltalin.base.widget.app.CharmLevelView;
import com.eltalin.base.widget.app.GenderAgeView;
import com.eltalin.base.widget.app.LevelView;
import com.eltalin.base.widget.app.NobleView;
import com.eltalin.base.widget.app.UnionSmallView;
import com.eltalin.base.widget.app.VipView;
import com.eltalin.base.widget.OfficialIconAdapter;
import com.eltalin.sayu.R;

import com.eltalin.imageloader.ImageLoadUtil;

import app.util.DisplayUtils;

import app.util.StringUtils;

import app.util4.VipTextColors;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class UserRankAdapter extends BaseQuickAdapter<ChatRoomRankUserInfo, BaseViewHolder> {
    public boolean hideDivider;
    /**
     * Selects the switch branch in convert; only values 1 to 4 are handled.
     */
    public int rankType;
    /**
     * Values 4 and 6 blank the number column for rank types 1 to 3.
     */
    public int charmType;

    public UserRankAdapter() {
        super(R.layout.item_sayu_ranking);
    }

    @Override
    public void convert(BaseViewHolder helper, ChatRoomRankUserInfo item) {
        TextView positionTv = helper.getView(R.id.position_tv);
        // As in the other ranking adapters, ranks 2 and 3 show badges and every other rank shows
        // its number.
        int pos = helper.getLayoutPosition() + 1;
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

        UnionSmallView unionSmallView = helper.getView(R.id.union_view);
        unionSmallView.setInfo(item.getSociety());

        LevelView levelView = helper.getView(R.id.level_view);
        levelView.setLevel(item.getUserLevel());
        // The level is still assigned before hiding, so the view holds current data if it is made
        // visible elsewhere.
        levelView.setVisibility(View.GONE);

        NobleView nobleView = helper.getView(R.id.medal_view);
        nobleView.setUrl(item.getNobleDynamicImage());

        CharmLevelView charmLevelView = helper.getView(R.id.charm_level);

        RecyclerView rvIcons = helper.getView(R.id.off_label_rv);

        // A new layout manager and icon adapter are created per bind, so recycled rows never show
        // a stale icon list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvIcons.setLayoutManager(layoutManager);

        OfficialIconAdapter officialIconAdapter = new OfficialIconAdapter();
        officialIconAdapter.setIconSize(14);
        officialIconAdapter.setList(item.getOfficialIdentifyIconList());
        rvIcons.setAdapter(officialIconAdapter);
        rvIcons.setVisibility(item.getOfficialIdentifyIconList().size() > 0 ? View.VISIBLE : View.GONE);


        switch (rankType) {
            case 1:
            case 3:
                // A zero count is blanked as well as the two charm types, so a row never shows "0"
                // with an icon.
                if (charmType == 4 || charmType == 6 || item.getCharmNum() == 0) {
                    helper.setText(R.id.num_tv, "");
                    ((TextView) helper.getView(R.id.num_tv)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else {
                    // The count goes through StringUtils.formatNumber and the charm icon sits to
                    // the right of the text.
                    helper.setText(R.id.num_tv, StringUtils.formatNumber(item.getCharmNum()));
                    TextView tvRich = helper.getView(R.id.num_tv);
                    tvRich.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_rank_meili, 0);
                }
                charmLevelView.setLevel(item.getCharmGrade(), 1);
                break;
            case 2:
                if (charmType == 4 || charmType == 6 || item.getCharmNum() == 0) {
                    helper.setText(R.id.num_tv, "");
                    ((TextView) helper.getView(R.id.num_tv)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else {
                    helper.setText(R.id.num_tv, StringUtils.formatNumber(item.getCharmNum()));
                    TextView tvRich = helper.getView(R.id.num_tv);
                    // Same rule as types 1 and 3, but with the rich icon and charm level style 2.
                    tvRich.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_rank_rich, 0);
                }
                charmLevelView.setLevel(item.getCharmGrade(), 2);
                break;
            case 4:
                // Type 4 never shows a number, whatever the count or charmType.
                helper.setText(R.id.num_tv, "");
                ((TextView) helper.getView(R.id.num_tv)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                charmLevelView.setLevel(item.getCharmGrade(), 2);
                break;
        }

        // hideDivider hides the spacer on every row; otherwise only the last data row shows it, by
        // the same index rule as the other adapters.
        if (hideDivider) {
            helper.setGone(R.id.view_height, true);
        } else {
            helper.setGone(R.id.view_height, (helper.getLayoutPosition() - getHeaderLayoutCount()) != (getData().size() - 1));
        }
    }

    /**
     * Stores the three options without notifying the adapter.
     */
    public void setOptions(int rankType, boolean hideDivider, int charmType) {
        this.rankType = rankType;
        this.hideDivider = hideDivider;
        this.charmType = charmType;
    }

}

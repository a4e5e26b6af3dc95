/*
 * Binds union member rows for item_mine_union: avatar, nickname coloured by VIP icon, VIP and
 * noble badges, leader flag, gender and age, charm level and a remove button. The remove button
 * depends on two adapter-wide settings, editMode and roleFilter, set by the owner; the setters do
 * not refresh rows, so notifyDataSetChanged or similar is needed for a change to show.
 */
package app.union;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.mine.union.UnionBean;
import com.eltalin.base.widget.app.CharmLevelView;
import com.eltalin.base.widget.app.GenderAgeView;
import com.eltalin.base.widget.app.NobleView;
import com.eltalin.base.widget.app.VipView;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.mine.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.module.LoadMoreModule;

import app.util4.VipTextColors;

public class MineUnionAdapter extends BaseQuickAdapter<UnionBean, BaseViewHolder> implements LoadMoreModule {

    public boolean editMode;
    /**
     * -1 by default, which keeps the remove button hidden until it is set to 1.
     */
    public int roleFilter;

    public MineUnionAdapter() {
        super(R.layout.item_mine_union);

        roleFilter = -1;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setRoleFilter(int roleFilter) {
        this.roleFilter = roleFilter;
    }

    @Override
    public void convert(BaseViewHolder helper, UnionBean item) {
        // head
        RoundImageView headView = (RoundImageView) helper.findView(R.id.img_header);
        ImageLoadUtil.loadImageAdjusted(getContext(), item.getAvatar(), headView);

        TextView nickView = (TextView) helper.getView(R.id.tv_username);
        VipTextColors.applyIconColor(nickView, item.getVip_icon());
        nickView.setText(item.getNickname());

        VipView vipView = (VipView) helper.getView(R.id.vip_view);
        vipView.setVipInfo(item.getVip_icon());

        NobleView nobleView = (NobleView) helper.getView(R.id.noble_view);
        nobleView.setUrl(item.getNobleIcon());

        // Role 1 gets the flag image, and the else branch hides it so recycled rows drop a
        // previous member's flag.
        if (item.getRole() == 1) {
            helper.setVisible(R.id.img_union_flag, true);
            helper.setImageResource(R.id.img_union_flag, R.mipmap.icon_union_huizhang);
        } else {
            helper.setVisible(R.id.img_union_flag, false);
        }

        GenderAgeView genderAgeView  = helper.findView(R.id.gender_age_view);
        genderAgeView.setGenderAndAge(item.getGender(), item.getAge());

        TextView ll_union_remove = (TextView) helper.getView(R.id.tv_union_remove);
        if (editMode) {
            ll_union_remove.setVisibility(View.GONE);
        } else {
            // Shown only outside edit mode, when roleFilter is 1 and the member's role is not 1,
            // so a role-1 row never shows it.
            if (item.getRole() != 1 && roleFilter == 1) {
                ll_union_remove.setVisibility(View.VISIBLE);
            } else {
                ll_union_remove.setVisibility(View.GONE);
            }
        }

        CharmLevelView charmLevelView = helper.getView(R.id.charm_level);
        // Gender 1 passes 2 to setLevelText, and any other gender passes 1.
        int roomLeader = item.getGender() == 1 ? 2 : 1;
        charmLevelView.setLevelText(item.getGrade(), roomLeader);

    }
}

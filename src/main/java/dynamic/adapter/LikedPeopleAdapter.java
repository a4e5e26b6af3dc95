/*
 * Fills item_dynamic_liked rows, with load-more support, for users who liked a post. Each row
 * shows the avatar, a nickname coloured by VIP status, gender and age, level, VIP and noble
 * badges, a bio, and the last-online text.
 */
package dynamic.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.dynamic.AddLikedPeopleEntity;
import com.eltalin.base.widget.app.GenderAgeView;
import com.eltalin.base.widget.app.LevelView;
import com.eltalin.base.widget.app.NobleView;
import com.eltalin.base.widget.app.VipView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.moduledynamic.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.module.LoadMoreModule;

import app.util4.VipTextColors;

public class LikedPeopleAdapter extends BaseQuickAdapter<AddLikedPeopleEntity, BaseViewHolder> implements LoadMoreModule {
    public boolean checked;

    public LikedPeopleAdapter() {
        super(R.layout.item_dynamic_liked);
    }

    @Override
    public void convert(BaseViewHolder helper, AddLikedPeopleEntity item) {
        //头像
        ImageLoadUtil.loadImageAdjusted(getContext(), item.getAvatar(), helper.getView(R.id.avater_riv));
        //昵称
        TextView nick_name_tv = helper.getView(R.id.nickname_tv);
        nick_name_tv.setText(item.getNickName());
        // The colour is applied after the text is set, and it comes from the same VIP value that
        // the VipView badge uses.
        VipTextColors.applyVipColor(nick_name_tv, item.getVip());
        //年龄，性别
        ((GenderAgeView) helper.getView(R.id.gender_age_view)).setGenderAndAge(item.getSex(), item.getAge());
        //用户等级
        ((LevelView) helper.getView(R.id.level_view)).setLevel(item.getLevel());
        // vip
        ((VipView) helper.getView(R.id.vip_view)).setVipInfo(item.getVip());
        //贵族
        ((NobleView) helper.getView(R.id.noble_view)).setUrl(item.getNoble());
        // 个人简介
        if (!TextUtils.isEmpty(item.getBio())) {
            // TextUtils.isEmpty is true for both null and "", so either one shows the fallback
            // sentence instead. Setting the text in both branches keeps a recycled row from
            // showing another user's bio.
            helper.setText(R.id.content_tv, item.getBio());
        } else {
            helper.setText(R.id.content_tv, "他很懒，没有发表心情喔");
        }
        //最近上线时间
        String time;
        // The last-online value is shown exactly as the entity supplies it, with no formatting
        // done here.
        time = item.getLastOnlineDate();
        helper.setText(R.id.time_tv, time);
    }

    /**
     * The flag is only stored here. Nothing in convert reads it.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

/*
 * Paged list adapter for family join applications, binding each applicant's avatar, nickname and
 * time into item_family_apply rows.
 */
package app.mine.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.mine.family.ApplyToJoinTheListBean;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.mine.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.module.LoadMoreModule;

public class ApplyToJoinAdapter extends BaseQuickAdapter<ApplyToJoinTheListBean.ApplyToJoin, BaseViewHolder> implements LoadMoreModule {
    public ApplyToJoinAdapter() {
        super(R.layout.item_family_apply);
    }
    @Override
    public void convert(BaseViewHolder helper, ApplyToJoinTheListBean.ApplyToJoin item) {
        // Each bind sets all three views, so a recycled row keeps nothing from the applicant it
        // showed before.
        ImageLoadUtil.loadImageAdjusted(getContext(), item.getAvatar(), helper.getView(R.id.avatar_riv));
        helper.setText(R.id.nickname_tv,item.getNickName());
        helper.setText(R.id.tv_online_time,item.getStrTime());
    }
}

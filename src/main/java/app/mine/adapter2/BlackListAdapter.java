/*
 * Binds blocked-user entries to item_black_list rows. Each row shows the username, the bio, a
 * combined gender and age view, and an avatar loaded through ImageLoadUtil. Every row uses the
 * same layout. Implementing LoadMoreModule lets the adapter take the library's load-more paging.
 */
package app.mine.adapter2;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.sysconfig.BlackListEntry;
import com.eltalin.base.widget.app.GenderAgeView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.mine.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.module.LoadMoreModule;

/**
 * 黑名单
 *
 */

public class BlackListAdapter extends BaseQuickAdapter<BlackListEntry, BaseViewHolder> implements LoadMoreModule {


    public BlackListAdapter() {
        super(R.layout.item_black_list);
    }

    @Override
    public void convert(BaseViewHolder helper, BlackListEntry item) {

        helper.setText(R.id.username_tv, item.getUsername());
        helper.setText(R.id.descript_tv, item.getBio());
        GenderAgeView genderAgeView = helper.getView(R.id.gender_age_view);
        genderAgeView.setGenderAndAge(item.getGender(), item.getAge());
        ImageLoadUtil.loadImageAdjusted(getContext(), item.getAvatar(), helper.getView(R.id.avater_riv));
    }

}

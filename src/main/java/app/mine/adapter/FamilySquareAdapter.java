/*
 * Paged adapter for family square rows. Each row shows the family's avatar, name, member count and
 * level, plus a join button styled by whether the family is open to the user.
 */
package app.mine.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.mine.family.FamilyListBean;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.mine.R;
import com.eltalin.mine.widget.FamilyLevelView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.module.LoadMoreModule;

@SuppressLint("DefaultLocale")
public class FamilySquareAdapter extends BaseQuickAdapter<FamilyListBean.ListDTO, BaseViewHolder> implements LoadMoreModule {
    public FamilySquareAdapter() {
        super(R.layout.item_family_square_list);
    }

    @Override
    public void convert(BaseViewHolder helper, FamilyListBean.ListDTO item) {
        //头像
        RoundImageView avaterRiv = helper.getView(R.id.avater_riv);
        ImageLoadUtil.loadImageAdjusted(getContext(), item.getAvatar(),avaterRiv);
        //家族名字
        helper.setText(R.id.tvFamilyName,item.getNickname());
        //家族成员
        helper.setText(R.id.tvFamilyNum,String.format("家族成员：%d人",item.getMembersNum()));
        //家族等级图标
        FamilyLevelView familyLevelView = helper.getView(R.id.familyLevel);
        // The second argument to setLevel is fixed at 1 for every row.
        familyLevelView.setLevel(item.getRank(),1);
        TextView tvJoin = helper.getView(R.id.textView3);
        // The family id is compared as a string with the cached one, so id 42 matches a cached
        // "42". A match, or tourist mode, picks the active button background and text color, and
        // every other row gets the muted pair.
        if(item.isTouristMode()||TextUtils.equals(UserCache.getFamilyId(),String.valueOf(item.getFamilyId()))){
            tvJoin.setBackground(getContext().getResources().getDrawable(R.drawable.selector_join_chat));
            tvJoin.setTextColor(Color.parseColor("#ffff4461"));
        }else {
            tvJoin.setBackground(getContext().getResources().getDrawable(R.drawable.bg_btn_f5f5f7));
            tvJoin.setTextColor(Color.parseColor("#FFAFB2BF"));
        }

    }
}

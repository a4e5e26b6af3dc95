/*
 * Lists profile facts as text rows, each with an icon picked by the row's position from one of two
 * four-icon sets chosen by gender.
 */
package com.eltalin.call.agore.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dp.call.R;
import com.eltalin.imageloader.ImageLoadUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class UserInfoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private int mGender;
    private int[] boyIds;
    private int[] girlIds;

    public UserInfoAdapter(int gender) {
        super(R.layout.item_user_info);
        // Both arrays are indexed by row position, so the list may hold at most four entries; the
        // age and figure icons sit at index 0 and 2 in both sets.
        boyIds = new int[]{R.mipmap.icon_age, R.mipmap.icon_profession, R.mipmap.icon_figure, R.mipmap.icon_salary};
        girlIds = new int[]{R.mipmap.icon_age, R.mipmap.icon_constellation, R.mipmap.icon_figure, R.mipmap.icon_location_call};
        mGender = gender;
    }

    @Override
    public void convert(BaseViewHolder holder, String info) {
        int iconId;
        int position = getItemPosition(info);
        // Gender 1 uses the first set; any other value, including 0, uses the second.
        if (mGender == 1) {
            iconId = boyIds[position];
        } else {
            iconId = girlIds[position];
        }
        ImageLoadUtil.loadResImage(getContext(), iconId, (ImageView) holder.getView(R.id.iv_icon));
        holder.setText(R.id.tv_info, info);
    }
}

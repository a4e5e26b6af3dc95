/*
 * Binds gift entries for the profile's gift strip. An entry with no icon URL becomes a tile that
 * shows only the placeholder image, with the count and name hidden. Otherwise the icon is loaded
 * and the raw count and name are shown.
 */
package app.adapter2;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.user.PersonalDetailGifts;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.mine.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.module.LoadMoreModule;

public class PersonalGiftAdapter extends BaseQuickAdapter<PersonalDetailGifts, BaseViewHolder> implements LoadMoreModule {
    public PersonalGiftAdapter() {
        super(R.layout.item_personal_gift);
    }

    @Override
    public void convert(BaseViewHolder holder, PersonalDetailGifts giftsDTO) {
        ImageView giftIcon = holder.getView(R.id.gift_icon);
        // Null or "" both count as no icon.
        if (TextUtils.isEmpty(giftsDTO.getIcon())) {
            holder.setGone(R.id.gift_content_tv, true);
            holder.setGone(R.id.gift_name, true);
            giftIcon.setImageResource(R.mipmap.icon_personal_bottom_gift_more);
        } else {
            // The text views are shown again here, because a recycled holder may have hidden them
            // in the placeholder branch.
            holder.setGone(R.id.gift_content_tv, false);
            holder.setGone(R.id.gift_name, false);
            //礼物图标
            ImageLoadUtil.loadImageBasic(getContext(), giftsDTO.getIcon(), giftIcon);
            // The count is appended as is, with no formatting, unlike the count text in
            // GiftListAdapter.
            holder.setText(R.id.gift_content_tv, "x" + giftsDTO.getNum());
            holder.setText(R.id.gift_name, giftsDTO.getName());
        }
    }
}

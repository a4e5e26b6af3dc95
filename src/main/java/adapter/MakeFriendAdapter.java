package adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.sayu.MakeFriendEntity;
import com.eltalin.base.widget.app.GenderAgeView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.sayu.R;

/**
 * The two-column grid of users open to video dating: avatar, name, gender and age, and the
 * per-minute price. A tap on the avatar or on the video-call icon reaches the item child click
 * listener; pages load through the load-more module.
 */
public class MakeFriendAdapter extends BaseQuickAdapter<MakeFriendEntity, BaseViewHolder>
        implements LoadMoreModule {

    public MakeFriendAdapter() {
        super(R.layout.item_v_to_v);
        addChildClickViewIds(R.id.riv_head, R.id.iv_call_video);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MakeFriendEntity item) {
        ImageLoadUtil.loadImageBasic(getContext(), item.getAvatar(), (ImageView) holder.getView(R.id.riv_head));
        holder.setText(R.id.tv_nickname, item.getNickName());
        ((GenderAgeView) holder.getView(R.id.gender_age_view)).setGenderAndAge(item.getGender(), item.getAge());
        // An empty tariff is shown as free, any other as a price per minute.
        String tariff = item.getVoiceTariff();
        holder.setText(R.id.tv_price, TextUtils.isEmpty(tariff) ? "免费拨打" : tariff + "/分钟");
    }
}

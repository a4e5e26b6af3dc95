/*
 * Binds list rows with avatar, nickname, gender and age, plus a call price whose text and call
 * icon switch to a free variant when the voice tariff parses to zero or below.
 */
package app.message.list;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.message.NoticeGoddessBean;
import com.eltalin.base.widget.app.GenderAgeView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.message.R;

import com.chad.library.adapter.base.module.LoadMoreModule;

public class GoddessListAdapter extends BaseQuickAdapter<NoticeGoddessBean, BaseViewHolder>
    implements LoadMoreModule {

  public GoddessListAdapter(){
    super(R.layout.item_goddess_list);
  }

  @Override public void convert(@NonNull BaseViewHolder helper, NoticeGoddessBean item) {
    ImageLoadUtil.loadImageBasic(getContext(), item.getAvatar(),helper.getView(R.id.roundImageView));
    helper.setText(R.id.tv_nickname,item.getNickName());
    ((GenderAgeView) helper.getView(R.id.gender_age_view)).setGenderAndAge(item.getGender(),
            item.getAge());

    // free stays false when parsing fails, so a null or non-integer tariff such as "1.5" is
    // treated as paid.
    boolean free = false;
    try {
      // A tariff of "0" shows 免费拨打 with the free icon; "20" shows 20/分钟 with the normal icon.
      free = Long.parseLong(item.getVoiceTariff()) <= 0L ? true : false;
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    if (free) {
      helper.setText(R.id.tv_price, "免费拨打");

      ImageLoadUtil.loadResourceSimple(getContext(), R.mipmap.icon_index_video_meet_free,
              (ImageView) helper.getView(R.id.iv_call_video));
    } else {
      // The raw tariff string is shown, so an unparsable value appears unchanged before /分钟.
      helper.setText(R.id.tv_price, item.getVoiceTariff() + "/分钟");

      ImageLoadUtil.loadResourceSimple(getContext(), R.mipmap.icon_index_video_meet,
              (ImageView) helper.getView(R.id.iv_call_video));
    }
  }
}

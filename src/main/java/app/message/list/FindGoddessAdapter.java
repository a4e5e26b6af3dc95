/*
 * Binds notification entries of four view types, each type from 1 to 4 tied to its own layout.
 * Every entry gets a title, a formatted time and a viewed or not-viewed label with a matching
 * selected state. Type 1 then fills a single profile, and type 2 fills a stack of up to five
 * avatars plus the first name. Types 3 and 4 fill the same avatar, nickname, area and tv_ubi_money
 * fields into different layouts.
 */
package app.message.list;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.message.FindGoddessBean;
import com.eltalin.base.widget.app.GenderAgeView;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.message.R;

import app.util.TimeUtils;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.module.UpFetchModule;

public class FindGoddessAdapter extends BaseMultiItemQuickAdapter<FindGoddessBean, BaseViewHolder>
    implements LoadMoreModule, UpFetchModule {

  public String tag;
  public Context context;

  public FindGoddessAdapter(String source, Context context) {

    this.tag = source;

    this.context = context;

    // The type numbers registered here are the same ones convert branches on below.
    addItemType(1, R.layout.item_find_goddess);
    addItemType(2, R.layout.item_find_goddess_multiple);
    addItemType(3, R.layout.item_find_goddess_new);
    addItemType(4, R.layout.item_find_goddess_multiple_new);
  }

  @Override public void convert(@NonNull BaseViewHolder helper, FindGoddessBean item) {
    helper.setText(R.id.tv_title, item.getTitle());
    TextView tvPreview = helper.getView(R.id.tv_preview_state);
    TextView tvTime = helper.getView(R.id.assistant_time);
    // getTimes() is scaled by 1000L, which also makes the product a long, so large values cannot
    // overflow int before formatting.
    tvTime.setText(TimeUtils.formatTimestamp(item.getTimes() * 1000L));
    if(item.isCheck()){
      tvPreview.setText("已查看");
      tvPreview.setSelected(true);
    }else{
      tvPreview.setText("未查看");
      tvPreview.setSelected(false);
    }

    if (item.getItemType() == 1) {
      ImageLoadUtil.loadImageBasic(getContext(), item.getBavatar(),
          helper.getView(R.id.riv_avatar));
      helper.setText(R.id.tv_nickname, item.getBnickname());
      ((GenderAgeView) helper.getView(R.id.gender_age_view)).setGenderAndAge(item.getBgender(),
          item.getBage());
      // Only type 1 appends a slash to the area text.
      helper.setText(R.id.tv_address, item.getBarea() + "/");
      helper.setText(R.id.tv_id, item.getBuid());
      helper.setText(R.id.tv_desc, item.getBdescription());
    } else if (item.getItemType() == 2) {
      FrameLayout frameLayout = helper.getView(R.id.ll_all_avatar);
      TextView tvName = helper.getView(R.id.tv_first_name);
      // With a null or empty list, tv_first_name keeps whatever text the recycled view already
      // had.
      if (null != item.getBlistArray() && !item.getBlistArray().isEmpty()) {
        tvName.setText(item.getBlistArray().get(0).getName());
      }

      RoundImageView iv_avatar;
      // All children are hidden first because a recycled view may still show avatars from an entry
      // with a longer list.
      for (int a = 0, s = frameLayout.getChildCount(); a < s; a++) {
        frameLayout.getChildAt(a).setVisibility(View.INVISIBLE);
      }
      // 最多显示5个头像，从最后一个子视图往前填充
      for (int i = 0; null != item.getBlistArray() && i < item.getBlistArray().size(); i++) {
        // Entries past the fifth are skipped, though the loop still runs to the end of the list.
        if (i >= 5) {
          continue;
        } else {
          // Avatars fill from the last child backwards: index 0 goes to child 4 and index 4 to
          // child 0, so ll_all_avatar needs at least five children.
          View itemAvatar = frameLayout.getChildAt(4 - i);
          itemAvatar.setVisibility(View.VISIBLE);
          iv_avatar = itemAvatar.findViewById(R.id.riv_avatar);
          ImageLoadUtil.loadImageBasic(getContext(), item.getBlistArray().get(i).getAvatar(),
              iv_avatar);
        }
      }
    } else if (item.getItemType() == 3) {
      ImageLoadUtil.loadImageBasic(getContext(), item.getBavatar(),
          helper.getView(R.id.riv_avatar));
      helper.setText(R.id.tv_nickname, item.getBnickname());
      helper.setText(R.id.tv_address, item.getBarea());
      helper.setText(R.id.tv_ubi_money, item.getVoiceP());
    } else if (item.getItemType() == 4) {
      ImageLoadUtil.loadImageBasic(getContext(), item.getBavatar(),
          helper.getView(R.id.riv_avatar));
      helper.setText(R.id.tv_nickname, item.getBnickname());
      helper.setText(R.id.tv_address, item.getBarea());
      helper.setText(R.id.tv_ubi_money, item.getVoiceP());
    }
  }
}

/*
 * Binds chat room summaries (ChatRoomBasicInfo) to rows of a load-more list built on
 * BaseQuickAdapter. Each row shows the room icon, label, title and count, and only the first row
 * also shows an extra marker icon.
 */
package app.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.chatroom.ChatRoomBasicInfo;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.sayu.R;

import com.chad.library.adapter.base.module.LoadMoreModule;

/**
 * Describe:  附近列表Adapter
 */
public class NearListAdapter extends BaseQuickAdapter<ChatRoomBasicInfo, BaseViewHolder>
    implements LoadMoreModule {

  public NearListAdapter() {
    super(R.layout.item_near_list);
  }

  @Override public void convert(BaseViewHolder helper, ChatRoomBasicInfo item) {

    FrameLayout flContent = helper.findView(R.id.fl_content);
    ImageView iv = helper.findView(R.id.iv_icon);
    RoundImageView roundImageView = helper.findView(R.id.roundImager);
    TextView tvMaking = helper.findView(R.id.tv_making);
    TextView tvTitle = helper.findView(R.id.tv_title);
    TextView recommendNumberTv = helper.findView(R.id.recommend_number_tv);

    // The marker is shown only for adapter position 0; both branches set visibility, so a recycled
    // view never keeps a stale visible marker.
    if (helper.getAdapterPosition() == 0) {
      iv.setVisibility(View.VISIBLE);
    } else {
      iv.setVisibility(View.GONE);
    }
    // The room icon loads into the round image view, with default_photo as the placeholder.
    ImageLoadUtil.loadImageQuiet(getContext(), item.getIcon(), roundImageView, R.mipmap.default_photo);
    tvMaking.setText(item.getLabel());
    // String.valueOf turns the count into text, so setText shows the number instead of treating it
    // as a string resource ID.
    recommendNumberTv.setText(String.valueOf(item.getNum()));
    tvTitle.setText(item.getTitle());

  }
}

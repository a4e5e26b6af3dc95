/*
 * Binds each nearby chat room's icon, label, number and title into a list row, with paging through
 * load-more. An extra icon appears only on the first row.
 */
package app.nearby2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.chatroom.ChatRoomBasicInfo;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.nearby.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.module.LoadMoreModule;

public class NearbyRoomAdapter extends BaseQuickAdapter<ChatRoomBasicInfo, BaseViewHolder> implements LoadMoreModule {

    public NearbyRoomAdapter() {
        super(R.layout.item_near_list_2);
    }

    @Override
    public void convert(BaseViewHolder helper, ChatRoomBasicInfo item) {
        FrameLayout flContent = helper.findView(R.id.fl_content);
        ImageView iv_icon = helper.findView(R.id.iv_icon);
        RoundImageView roundImageView = helper.findView(R.id.roundImager);
        TextView tv_making = helper.findView(R.id.tv_making);
        TextView tv_title = helper.findView(R.id.tv_title);
        TextView tv_recommendNumber_tv = helper.findView(R.id.recommend_number_tv);

        // Both branches set visibility because rows are recycled, and a view reused from position
        // 0 would otherwise keep its icon.
        if (helper.getAdapterPosition() == 0) {
            iv_icon.setVisibility(View.VISIBLE);
        } else {
            iv_icon.setVisibility(View.GONE);
        }


        // Loads the room icon quietly into the rounded image, with the default photo as
        // placeholder.
        ImageLoadUtil.loadImageQuiet(getContext(), item.getIcon(), roundImageView, R.mipmap.default_photo);
        tv_making.setText(item.getLabel());
        // Converted to a string because setText with an int would look up a string resource
        // instead of showing the number.
        tv_recommendNumber_tv.setText(String.valueOf(item.getNum()));
        tv_title.setText(item.getTitle());


    }
}

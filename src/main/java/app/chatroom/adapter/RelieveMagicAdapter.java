/*
 * Binds a paged list of chat room members, showing each one's avatar, nickname, and gender with
 * age in a single row layout.
 */
package app.chatroom.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.rxbus.chatroom.ChatRoomMemberOnlineInfo;
import com.eltalin.base.widget.app.GenderAgeView;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

public class RelieveMagicAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<ChatRoomMemberOnlineInfo, BaseViewHolder> implements com.chad.library.adapter.base.module.LoadMoreModule {
    /**
     * Held from the constructor and used for avatar loading in place of getContext().
     */
    private Context context;

    public RelieveMagicAdapter(Context context) {
        super(R.layout.item_relieve_magic);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, ChatRoomMemberOnlineInfo item) {
        RoundImageView iconIv = helper.getView(R.id.iv_head);
        TextView nameTv = helper.getView(R.id.tv_name);
        GenderAgeView genderAgeTv = helper.getView(R.id.gender_view);
        // Avatar, name and gender-age fields are overwritten on every bind, so recycled rows never
        // keep a previous member's data.
        ImageLoadUtil.loadImageAdjusted(context, item.getAvatar(), iconIv);
        nameTv.setText(item.getNickName());
        genderAgeTv.setGenderAndAge(item.getGender(), item.getAge());
    }
}

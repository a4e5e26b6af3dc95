/*
 * Binds each room's info to a hot-room row: a type badge with label text, a coloured backdrop, the
 * room icon and the title. The room type number chooses both the badge background and the backdrop
 * colour.
 */
package app.chatroom.adapter;

import android.widget.LinearLayout;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.chatroom.ChatRoomBasicInfo;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class HotRoomAdapter extends BaseQuickAdapter<ChatRoomBasicInfo, BaseViewHolder> {

    public HotRoomAdapter() {
        super(R.layout.item_hot_room_list);
    }

    @Override
    public void convert(BaseViewHolder helper, ChatRoomBasicInfo item) {

        RoundImageView colorView = helper.getView( R.id.back_color_riv);
        LinearLayout typeLayout = helper.getView(R.id.room_type_layout);
        helper.setText(R.id.room_type_tv,item.getLabel());
        // Types 1, 2 and 3 each map to their own badge and colour. Any other value falls back to
        // the same pair as type 1, so an unknown type still shows a complete badge.
        switch (item.getRoomtype()) {
            case 1:
                typeLayout.setBackgroundResource(R.mipmap.icon_room_make_friend);
                // Setting a colour resource as the image fills the rounded view with that colour.
                colorView.setImageResource(R.color.color_FF00CD);
                break;
            case 2:
                typeLayout.setBackgroundResource(R.mipmap.icon_room_make_pk);
                colorView.setImageResource(R.color.color_8050E3);
                break;
            case 3:
                typeLayout.setBackgroundResource(R.mipmap.icon_room_make_love);
                colorView.setImageResource(R.color.color_FF8F64);
                break;
            default:
                typeLayout.setBackgroundResource(R.mipmap.icon_room_make_friend);
                colorView.setImageResource(R.color.color_FF00CD);
        }
        // The room icon goes into the avatar view through the adjusted loader, after the badge is
        // set.
        ImageLoadUtil.loadImageAdjusted(getContext(),item.getIcon(), helper.getView(R.id.avater_riv));
        helper.setText(R.id.room_name_tv,item.getTitle());
    }
}

/*
 * Shows game rooms in a paged list. The constructor derives a fixed cell size from the screen,
 * mergeRooms folds a new page into the current data by room id, and convert fills each cell in one
 * of two styles depending on whether the room has game icons.
 */
package app.chatroom.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.chatroom.GameRoomResponse;
import com.eltalin.base.widget.GameTypeView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

import app.config.AppGlobals;
import app.util.DisplayUtils;

import java.util.List;

public class GameRoomAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<GameRoomResponse, BaseViewHolder> implements com.chad.library.adapter.base.module.LoadMoreModule {

    private int itemHeight;
    private int imageHeight;
    private int cornerRadius;

    public GameRoomAdapter() {
        super(R.layout.item_game_room_list);
        addChildClickViewIds(R.id.ll_layout);
        // Splits the display width left after three dp_15 gaps into two equal parts using integer
        // division. For example, 1080 px with a 45 px gap gives (1080 - 135) / 2 = 472, and the
        // cell height is set to that width.
        int itemWidth = (DisplayUtils.getDisplayWidth(AppGlobals.context) - DisplayUtils.getDimenPixels(R.dimen.dp_15) * 3) / 2;
        itemHeight = itemWidth;
        // Division runs before multiplication in int arithmetic, so 472 gives 472 / 33 = 14, then
        // 14 * 39 = 546 here and (int) (14 * 2.5) = 35 for the corner radius.
        imageHeight = itemWidth / 33 * 39;
        cornerRadius = (int) (itemWidth / 33 * 2.5);
    }

    /**
     * Walks the incoming list from the end so that removing an entry by index leaves the unvisited
     * entries in place. An incoming room whose id matches a row already shown replaces the first
     * such row in place and is removed from the caller's list, which this call changes. The
     * remaining rooms are appended.
     */
    public void mergeRooms(List<GameRoomResponse> roomList) {
        List<GameRoomResponse> oldRoots = getData();
        //以id为唯一标识
        for (int i = roomList.size() - 1; i >= 0; i--) {
            GameRoomResponse incoming = roomList.get(i);
            for (int j = 0, siz = oldRoots.size(); j < siz; j++) {
                GameRoomResponse existing = oldRoots.get(j);
                if (existing.getRoomId() == incoming.getRoomId()) {
                    //重复的take修改数据
                    setData(j, incoming);
                    roomList.remove(i);
                    break;
                }
            }
        }
        super.addData(roomList);
    }

    @Override
    public void convert(BaseViewHolder helper, GameRoomResponse item) {
        View   itemView = helper.findView(R.id.item_layout);
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        layoutParams.height = itemHeight;
        GameTypeView gameTypeView = helper.findView(R.id.view_game_type);
        List<String> imgUrl = item.getGameIcon();
        helper.setVisible(R.id.ll_heat, false);
        if (imgUrl != null && imgUrl.size() > 0) {
            gameTypeView.setImgUrls(imgUrl);
            gameTypeView.setVisibility(View.VISIBLE);
            helper.setVisible(R.id.user_level_label_iv, false);
            helper.setVisible(R.id.layout_number, false);
            helper.setVisible(R.id.tv_host_name, false);
            ImageLoadUtil.loadAsGif(getContext(), item.getRoomIcon(), helper.getView(R.id.avatar_riv));
        } else {
            gameTypeView.setVisibility(View.GONE);
            helper.setVisible(R.id.user_level_label_iv, true);
            helper.setVisible(R.id.layout_number, true);
            helper.setVisible(R.id.tv_host_name, true);
            ImageLoadUtil.loadImageSimple(getContext(), item.getGamePicture(), helper.getView(R.id.user_level_label_iv));
            helper.setText(R.id.tv_host_name, item.getGameName());
            ImageLoadUtil.loadImageQuiet(getContext(), item.getRoomIcon(), helper.getView(R.id.avatar_riv), R.mipmap.default_photo);
        }
        TextView tvRoomType = helper.getView(R.id.tv_chatroom_type);
        tvRoomType.setText(item.getLeftIcon());
        tvRoomType.setBackgroundResource(R.drawable.chatroom_type_game_label_bg);

        helper.setGone(R.id.recommend_lock_iv, !item.isNeedPwd());
        helper.setText(R.id.recommend_number_tv, String.valueOf(item.getPersonNum()));
        helper.setText(R.id.recommend_name_tv, item.getRoomName());
    }
}

/*
 * Renders the room list as cards and merges pages of rooms into it, with load-more support.
 * upsertData replaces cards whose room id already exists and appends the rest. convert fills each
 * card: avatar, optional animated border, room-type strip, lock and label icons, heat, head count,
 * title, and a nested horizontal list of member heads. The animated border is driven by an attach
 * listener stored in the border view's tag, so each bind removes the listener left by the previous
 * bind before adding its own.
 */
package app.chatroom.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.eltalin.base.network.entity.chatroom.ChatRoomBasicInfo;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

import app.chatroom3.SvgaImageLoader;
import app.config.AppGlobals;
import app.util.DisplayUtils;

import java.util.List;

public class ChatRoomListAdapter extends BaseQuickAdapter<ChatRoomBasicInfo, BaseViewHolder> implements com.chad.library.adapter.base.module.LoadMoreModule {

    public int itemWidth;

    public int itemHeight;

    public int imageOffset;

    public ChatRoomListAdapter() {
        super(R.layout.item_chat_room_list);
        // Card width for two columns with three dp_15 gaps (both sides and the middle). On a
        // 1080px screen with dp_15 = 45px this gives (1080 - 135) / 2 = 472.
        itemWidth = (DisplayUtils.getDisplayWidth(AppGlobals.context) - 3 * (DisplayUtils.getDimenPixels(R.dimen.dp_15))) / 2;
        // Integer division runs first, so the 33:39 ratio is truncated: 472 / 33 = 14, and 14
        // times 39 = 546, not 557.
        itemHeight = itemWidth / 33 * 39;
        // Uses the same truncated step as the height: 14 * 2.5 = 35 pixels.
        imageOffset = (int) (itemWidth / 33 * 2.5);
    }

    /**
     * Merges a page of rooms by room id: a match overwrites the existing entry in place, and the
     * rest are appended. The passed list is modified, because matched entries are removed from it.
     */
    public void upsertData(List<ChatRoomBasicInfo> list) {
        List<ChatRoomBasicInfo> roomBasicInfoList = getData();
        // Walking the incoming list backwards keeps index i valid after list.remove(i) shifts the
        // later entries.
        for (int i = list.size() - 1; i >= 0; i--) {
            ChatRoomBasicInfo basicInfo = list.get(i);
            int size = roomBasicInfoList.size();
            for (int j = 0; j < size; j++) {
                if (roomBasicInfoList.get(j).getRoomid().equals(basicInfo.getRoomid())) {
                    setData(j, basicInfo);
                    list.remove(i);
                    // Only the first existing entry with the same room id is replaced.
                    break;
                }
            }
        }
        super.addData(list);
    }


    @Override
    public void convert(BaseViewHolder helper, ChatRoomBasicInfo item) {


        final RoundImageView roundImageView = helper.getView(R.id.avatar_riv);

        final SVGAImageView viewBorder = helper.getView(R.id.viewBorder);
        // Hidden on every bind so a recycled card starts without the previous room's border.
        viewBorder.setVisibility(View.GONE);
        // The tag holds the listener added by the previous bind of this view. Removing it keeps
        // listeners from piling up and stops an old item's effect from loading on attach.
        if (viewBorder.getTag() != null) {
            viewBorder.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener) viewBorder.getTag());
        }

        ViewGroup.LayoutParams avatarParams = roundImageView.getLayoutParams();
        FrameLayout.LayoutParams borderParams = (FrameLayout.LayoutParams) viewBorder.getLayoutParams();
        // The border is 15% larger than the avatar in each dimension; a 100px avatar gets a 115px
        // border.
        borderParams.height = (int) (avatarParams.height + (avatarParams.height) * (0.15f));
        borderParams.width = (int) (avatarParams.width + (avatarParams.width) * (0.15f));
        // The effect is loaded when the border view attaches to a window rather than right away.
        // The listener captures this bind's item.
        View.OnAttachStateChangeListener attachStateChangeListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!TextUtils.isEmpty(item.getNobleSpecialEffect())) {
                    SvgaImageLoader.loadImage(viewBorder, item.getNobleSpecialEffect());
                } else {
                    viewBorder.setVisibility(View.GONE);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {

            }
        };
        viewBorder.addOnAttachStateChangeListener(attachStateChangeListener);
        // Stored in the tag so the next bind of this view can remove it.
        viewBorder.setTag(attachStateChangeListener);

        LinearLayout llroomType = (LinearLayout) helper.getView(R.id.llRoomType);
        llroomType.setVisibility(View.VISIBLE);
        ImageLoadUtil.loadResourceGifLoop(getContext(), R.mipmap.gif_room_ing, (ImageView) helper.getView(R.id.iv_chat_room_anim));

        //房间玩法
        TextView typeView = (TextView) helper.getView(R.id.tv_chatroom_type);
        typeView.setText(item.getLabel());

        // Room type 2 gets one strip background; every other type gets the other.
        if (item.getRoomtype() == 2) {
            llroomType.setBackgroundResource(R.drawable.chatroom_type_jiao_you);
        } else {
            llroomType.setBackgroundResource(R.drawable.chatroom_type_chang_ge);
        }

        ImageView customLableIv = (ImageView) helper.getView(R.id.image_custom_lable);
        // The lock starts hidden and is only shown for untagged rooms that need a password. A room
        // with a tag hides the room-type strip and keeps the lock hidden.
        helper.setGone(R.id.recommend_lock_iv, true);
        //密码儿
        if (!TextUtils.isEmpty(item.getTag())) {
            llroomType.setVisibility(View.GONE);
        } else {
            helper.setGone(R.id.recommend_lock_iv, !item.isNeedPwd());
            llroomType.setVisibility(View.VISIBLE);
        }
        if (item.getLabelInfo() != null) {
            customLableIv.setVisibility(View.VISIBLE);
            ImageLoadUtil.loadImageSimple(getContext(), item.getLabelInfo().getIcon(), customLableIv);
        } else {
            customLableIv.setVisibility(View.GONE);
        }

        ImageLoadUtil.loadImageQuiet(getContext(), item.getIcon(), roundImageView, R.mipmap.default_photo);
        // The heat value is turned into text, and any "热力" in it is removed.
        helper.setText(R.id.recommend_heat_tv, String.valueOf(item.getTheHeat()).replace("热力", ""));
        helper.setText(R.id.recommend_number_tv, String.valueOf(item.getNum()));
        helper.setText(R.id.recommend_name_tv, item.getTitle());
        // Registers ll_layout for child clicks; this runs on each bind, with the same id each
        // time.
        addChildClickViewIds(R.id.ll_layout);

        RecyclerView recyclerView = helper.getView(R.id.rv_content);
        // The member-head list is hidden when the room has no heads.
        if (item.getRoomHeads().size() <= 0) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // A new layout manager and head adapter are created on every bind, and the room's people
        // count is passed to the head adapter.
        final HeadItemAdapter headItemAdapter = new HeadItemAdapter(item.getPeopleNum());
        recyclerView.setAdapter(headItemAdapter);
        headItemAdapter.setList(item.getRoomHeads());


    }
}

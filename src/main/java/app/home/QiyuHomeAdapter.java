/*
 * Binds user entries (MakeFriendEntity) to a RecyclerView that switches between a grid layout and
 * a list layout. The adapter-wide viewType field is returned for every position by
 * getDefItemViewType, and onCreateDefViewHolder inflates the grid or list layout from it.
 * toggleViewType only flips the field between 3 and 4, so rows already on screen keep their old
 * layout until the list is refreshed. convert fills each row with the avatar, the name coloured by
 * VIP state, the address, a nested photo grid holding up to three album images, a room-or-state
 * indicator and badges.
 */
package app.home;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.sayu.MakeFriendEntity;
import com.eltalin.base.widget.app.RoomOnlineAnimView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.sayu.R;

import app.photo.PhotoBrowser;

import photo.PhotoItem;

import app.util.DisplayUtils;

import com.chad.library.adapter.base.module.LoadMoreModule;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 用户列表，可在网格与列表布局间切换
 */
public class QiyuHomeAdapter extends BaseQuickAdapter<MakeFriendEntity, BaseViewHolder>
    implements LoadMoreModule {

    /**
     * These are the type codes returned from getDefItemViewType: 3 selects the grid layout and 4
     * the list layout.
     */
    public static int gridItemType = 3;
    public static int listItemType = 4;
    /**
     * A single value shared by every position, starting in grid mode.
     */
    public int viewType = gridItemType;
    /**
     * Combines the class name with this instance's hashCode to give a string per adapter instance.
     */
    public String uniqueTag;

    public QiyuHomeAdapter() {
        // The list layout passed here is what the superclass path uses when onCreateDefViewHolder
        // receives a type that is neither 3 nor 4.
        super(R.layout.item_sayu_qiyu_home_list);

        uniqueTag = getClass().getName() + "_" + hashCode();
    }

    @Override public void convert(BaseViewHolder holder, MakeFriendEntity item) {
        new StringBuilder().append("name:").append(item.getNickName());

        // The width on the existing params is set to MATCH_PARENT, so the row fills its cell in
        // both grid and list modes.
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

        ImageView avatarImg = holder.getView(R.id.avater_riv);
        String url = item.getAvatar();
        new StringBuilder().append("前:").append(url);
        try {
            // switch the image URL from the 300px webp rendition to a 360px one
            if (!TextUtils.isEmpty(url)) {
                // Only that exact segment is rewritten, e.g. "x/0/format/webp/w/300" becomes
                // "x/2/w/360"; any other URL passes through unchanged.
                url = url.replace("/0/format/webp/w/300", "/2/w/360");
            }
            new StringBuilder().append("后:").append(url);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ImageLoadUtil.loadImageQuiet(getContext(), url, avatarImg, R.mipmap.default_photo);

        final TextView nickNameTv = holder.getView(R.id.nick_name_tv);
        nickNameTv.setText(item.getNickName());
        // The name is red when the item has a VIP icon and white otherwise; setting the colour in
        // both cases keeps recycled rows correct.
        nickNameTv.setTextColor(
                Color.parseColor(!TextUtils.isEmpty(item.getVipIcon()) ? "#FF3636" : "#FFFFFF"));

        holder.setText(R.id.sign_tv, item.getSlogan());

        TextView addressTv = holder.getView(R.id.address_tv);
        // The address view is hidden when the address is null or empty.
        if (TextUtils.isEmpty(item.getAddress())) {
            addressTv.setVisibility(View.GONE);
        } else {
            addressTv.setVisibility(View.VISIBLE);
            addressTv.setText(item.getAddress());
        }

        RecyclerView photoRv = holder.getView(R.id.photo_rv);
        // Each bind creates a new three-column GridLayoutManager and a new SayuPhotoAdapter for
        // the nested photo list.
        photoRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        final BaseQuickAdapter photoAdapter = new SayuPhotoAdapter();
        photoRv.setAdapter(photoAdapter);
        photoRv.setVisibility(View.GONE);
        List<String> imgList = new ArrayList<>();
        // Copies at most the first three album entries, e.g. five photos give three thumbnails.
        // getAlbum must not return null, or this loop throws.
        for (String img : item.getAlbum()) {
            imgList.add(img);
            if (imgList.size() >= 3) {
                break;
            }
        }
        photoAdapter.setList(imgList);
        // A tap builds the browser list from the full album, skipping empty URLs, and opens it at
        // the tapped position. The adapter's context must be an Activity for this cast to succeed.
        photoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter,
                @NonNull View view, int position) {
                List<PhotoItem> photoItems = new ArrayList<>();
                for (String url : item.getAlbum()) {
                    if (!TextUtils.isEmpty(url)) {
                        photoItems.add(new PhotoItem(url));
                    }
                }
                PhotoBrowser.getInstance((Activity) getContext())
                        .show(view, photoItems, position);
            }
        });

        boolean isSameCity = item.isSameCity();
        boolean isOnline = item.isOnline();
        final View stateView = holder.getView(R.id.state_view);
        final RoomOnlineAnimView stateRoomView = holder.getView(R.id.state_room_view);
        final View sayhiTv = holder.getView(R.id.sayhi_tv);
        final View chatTv = holder.getView(R.id.chat_tv);
        final View voiceingLayout = holder.getView(R.id.voiceing_layout);

        // A positive recommended-room ID or a positive in-room ID shows the room indicator;
        // otherwise the plain state view is shown. The say-hi, chat and voicing views stay hidden
        // in both cases.
        if (item.getRecommondRoomId() > 0 || item.getUserInRoomId() > 0) {
            stateRoomView.setVisibility(View.VISIBLE);
            voiceingLayout.setVisibility(View.GONE);

            sayhiTv.setVisibility(View.GONE);
            chatTv.setVisibility(View.GONE);
            stateView.setVisibility(View.GONE);
        } else {
            stateRoomView.setVisibility(View.GONE);
            voiceingLayout.setVisibility(View.GONE);

            sayhiTv.setVisibility(View.GONE);
            chatTv.setVisibility(View.GONE);
            stateView.setVisibility(View.VISIBLE);
        }

        // For setGone, false shows the badge and true hides it.
        if (item.isRealPerson()) {
            holder.setGone(R.id.iv_zhenren, false);
        } else {
            holder.setGone(R.id.iv_zhenren, true);
        }
        if (item.isVerified()) {
            holder.setGone(R.id.iv_renzheng, false);
        } else {
            holder.setGone(R.id.iv_renzheng, true);
        }

        // This checks the entity's own item type, not the adapter's viewType field. The content
        // height is set to the screen width minus DisplayUtils.dipToPx(30.0F).
        if (item.getItemType() == listItemType) {
            View content = holder.getView(R.id.fl_content);
            ViewGroup.LayoutParams params = content.getLayoutParams();
            params.height = DisplayUtils.getScreenWidth() - DisplayUtils.dipToPx(30.0F);
            content.setLayoutParams(params);
        }
    }

    /**
     * Every position gets the same type, so the whole list uses either the grid layout or the list
     * layout.
     */
    @Override public int getDefItemViewType(int position) {
        return viewType;
    }

    public int getViewType() {
        return viewType;
    }

    /**
     * Any value other than the grid type, including one set directly on the public field, flips
     * back to grid.
     */
    public void toggleViewType() {
        if (viewType == gridItemType) {
            viewType = listItemType;
        } else {
            viewType = gridItemType;
        }
    }

    /**
     * The viewType parameter shadows the field. Any type other than 3 or 4 is passed to
     * super.onCreateViewHolder.
     */
    @Override public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (viewType == gridItemType) {
            BaseViewHolder gridViewHolder =
                    createBaseViewHolder(parent, R.layout.item_sayu_qiyu_home_grid);
            return gridViewHolder;
        } else if (viewType == listItemType) {
            BaseViewHolder listViewHolder =
                    createBaseViewHolder(parent, R.layout.item_sayu_qiyu_home_list);
            return listViewHolder;
        }
        return super.onCreateViewHolder(parent, viewType);
    }
}

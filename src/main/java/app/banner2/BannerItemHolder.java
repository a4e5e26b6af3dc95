/*
 * Binds one banner entry of a personal-detail album. createView inflates the item layout and keeps
 * its image and player container, and onBind then loads the entry's picture URL into the image. An
 * entry whose picture id is -1 also gets a shared player view placed over the image, and playback
 * starts.
 */
package app.banner2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.eltalin.base.network.entity.user.PersonalDetailAlbum;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.mine.R;

import app.util.DisplayUtils;
import app.util4.VideoPlayerManager2;

import com.zhouwei.mzbanner.holder.MZViewHolder;

public class BannerItemHolder implements MZViewHolder<PersonalDetailAlbum> {
    public ImageView bannerImage;
    public FrameLayout playerContainer;

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_person_banner_item, null);
        bannerImage = view.findViewById(R.id.banner_iv);
        playerContainer = view.findViewById(R.id.fl_player);
        return view;
    }

    @Override
    public void onBind(Context context, int position, PersonalDetailAlbum imageUrl) {
        ImageLoadUtil.loadImageSimple(context, imageUrl.getPicUrl(), bannerImage);
        // A picId of -1 marks a video entry, and the same picUrl is then handed to the player
        // manager as its media source.
        if (imageUrl.getPicId() == -1) {
            // This clears any player left in this recycled page by an earlier bind before the new
            // one is added.
            playerContainer.removeAllViews();
            PlayerView playerView = VideoPlayerManager2.getInstance().getPlayerView(context, imageUrl.getPicUrl(), "banner");
            //包装容错
            if (playerView.getParent() != null) {
                ((ViewGroup) playerView.getParent()).removeAllViews();
            }
            // The player spans the full display width and is as tall as the dp_470 dimension.
            playerView.setLayoutParams(new ViewGroup.LayoutParams(DisplayUtils.getDisplayWidth(context), (int) context.getResources().getDimension(R.dimen.dp_470)));
            playerContainer.addView(playerView);
            playerView.getPlayer().play();
        }
    }
}

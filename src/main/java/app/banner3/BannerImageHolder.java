/*
 * Builds one banner page for an MZBanner from BannerData. createView inflates the item layout and
 * keeps its rounded image view. onBind then applies the corner radius and loads the data's picture
 * URL, so createView must run first.
 */
package app.banner3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.eltalin.base.R;
import com.eltalin.base.network.entity.chatroom.BannerData;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;

import com.zhouwei.mzbanner.holder.MZViewHolder;

public class BannerImageHolder implements MZViewHolder<BannerData> {

    public RoundImageView bannerImage;

    /**
     * Corner radius applied on every bind; it is cast to int, so 10.5 would become 10.
     */
    public float radius = 10f;

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
        bannerImage = view.findViewById(R.id.banner_iv);
        return view;
    }

    @Override
    public void onBind(Context context, int position, BannerData data) {
        bannerImage.setRadius((int) radius);
        ImageLoadUtil.loadImageWithBackground(context,data.getPic(),bannerImage);

    }
}

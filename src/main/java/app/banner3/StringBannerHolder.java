/*
 * Banner page holder whose data is a plain image URL. createView inflates the shared banner layout
 * and sets square corners once, so onBind only has to load the URL into that image view.
 */
package app.banner3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.eltalin.base.R;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;

import com.zhouwei.mzbanner.holder.MZViewHolder;

public class StringBannerHolder implements MZViewHolder<String> {

    public RoundImageView bannerImage;

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
        bannerImage = view.findViewById(R.id.banner_iv);

        bannerImage.setRadius(0);
        return view;
    }

    @Override
    public void onBind(Context context, int position, String data) {
        ImageLoadUtil.loadImageWithBackground(context,data,bannerImage);

    }
}

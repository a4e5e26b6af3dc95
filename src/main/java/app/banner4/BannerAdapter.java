/*
 * Pages a list of banner entries in a ViewPager, inflating one image page per entry and loading
 * the entry's icon into it. Each page view is itself the key object returned from instantiateItem,
 * so isViewFromObject compares by identity and destroyItem removes that same view. Taps on an
 * image pass the entry to the optional listener.
 */
package app.banner4;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.eltalin.base.R;
import com.eltalin.base.network.entity.main.AdvBannerList;
import com.eltalin.imageloader.ImageLoadUtil;

import java.util.List;

public class BannerAdapter extends PagerAdapter {
    public Context context;
    public List<AdvBannerList> banners;
    public OnBannerClickListener listener;

    public BannerAdapter(Context context, List<AdvBannerList> banners,OnBannerClickListener listener) {
        this.context = context;
        this.banners = banners;
        this.listener=listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the pager shows no pages.
        return banners == null ? 0 : banners.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The pager asks only for positions below getCount, so position indexes the list directly.
        AdvBannerList item = banners.get(position);
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_adv_layout, container, false);
        ImageView imgBanner =  inflate.findViewById(R.id.iv_image_item);
        ImageLoadUtil.loadImageSimple(context, item.getIcon(), imgBanner);
        // The lambda captures this page's entry, so a tap reports the entry shown on that page.
        imgBanner.setOnClickListener(v -> onItemClick(item,v));
        container.addView(inflate);
        return inflate;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }

    private void onItemClick(AdvBannerList item,View view){
        // A null listener makes taps do nothing.
        if (listener!=null){
            listener.onBannerClick(item);
        }
    }

    public interface OnBannerClickListener{
        void onBannerClick(AdvBannerList item);
    }
}

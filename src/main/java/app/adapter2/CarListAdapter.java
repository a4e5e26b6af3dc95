/*
 * Binds car entries into item_car_list rows. Each row shows the prop name as a tag, loads the
 * cover image into the rounded avatar, and fills its container with a pastel color picked at
 * random. Load-more paging comes from LoadMoreModule.
 */
package app.adapter2;

import android.graphics.Color;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.main.CarEntry;
import com.eltalin.base.widget.tui.TUIRelativeLayout11;
import com.eltalin.commonwidget.imageview.RoundImageView11;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.mine.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import com.chad.library.adapter.base.module.LoadMoreModule;

public class CarListAdapter extends BaseQuickAdapter<CarEntry, BaseViewHolder> implements LoadMoreModule {
    public CarListAdapter() {
        super(R.layout.item_car_list);
    }

    @Override
    public void convert(BaseViewHolder holder, CarEntry item) {
        // The palette is rebuilt on every bind. It must keep exactly six entries, because
        // pickRandomIndex draws from the bound 6.
        List<String> colorsList = new ArrayList<>();
        colorsList.add("#FEEEE3");
        colorsList.add("#F1E9FF");
        colorsList.add("#FFE6F8");
        colorsList.add("#EFFAD4");
        colorsList.add("#DAFAF0");
        colorsList.add("#E2F1FF");

        holder.setText(R.id.tv_tag, item.getPropName());

        RoundImageView11 imgAvatar = holder.getView(R.id.img_avatar);
        ImageLoadUtil.loadPhoto(holder.itemView.getContext(),
                item.getCoverImage(),
                imgAvatar);

        TUIRelativeLayout11 clContainer = holder.getView(R.id.rl_container);
        // The color is picked again on each bind, so a row scrolled away and back can return in a
        // different color.
        clContainer.getUiHelper().setSolidColor(Color.parseColor(colorsList.get(pickRandomIndex()))).apply();
    }


    /**
     * Returns a value from 0 to 5 using a new Random each call. For example, 2 selects #FFE6F8.
     */
    public final int pickRandomIndex() {
        Random random = new Random();
        return random.nextInt(6);
    }
}

/*
 * Binds emoji items into cells whose look depends on the type given at construction. With type 0
 * each cell plays the item's GIF in a loop and hides rl_edit. With type 1 each cell is a square a
 * quarter of the screen wide with the image inset inside it, and items without a GIF URL show
 * rl_edit in place of the image. Any other type leaves the cell as it was inflated or recycled.
 */
package app.greet;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.R;
import com.eltalin.base.network.entity.message.EmojiResponse;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;

import app.adapter.ClickableItems;
import app.util.DisplayUtils;

/**
 * 表情adapter
 */
public class EmojiAdapter extends BaseQuickAdapter<EmojiResponse, BaseViewHolder> implements ClickableItems {

    /**
     * 0 selects looping GIF cells and 1 selects sized grid cells; any other value makes convert
     * bind nothing.
     */
    public int type;

    public EmojiAdapter(int type){
        super(R.layout.item_emoji);
        this.type=type;
    }
    @Override
    public void convert(BaseViewHolder helper, EmojiResponse item) {
        if (type==0){
            RoundImageView  authentication_avater_riv = helper.getView(R.id.iv_emoji);
            ImageLoadUtil.loadGifLoop(getContext(),item.getThumb().getGif(),authentication_avater_riv);
            helper.setGone(R.id.iv_emoji,false);
            helper.setGone(R.id.rl_edit,true);
        } else if(type==1){
            RoundImageView authentication_avater_riv = helper.getView(R.id.iv_emoji);
            RelativeLayout rl_edit = helper.getView(R.id.select_layout);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) authentication_avater_riv.getLayoutParams();
            // Example: on a 1080px-wide screen where 10dp is 30px, the image is 1080 / 4 − 30 =
            // 240px square inside a 270px cell, with 5dp top and left margins.
            layoutParams.width = DisplayUtils.getScreenWidth() / 4 -  DisplayUtils.dipToPx(10.0F);
            layoutParams.height = DisplayUtils.getScreenWidth() / 4 - DisplayUtils.dipToPx(10.0F);
            layoutParams.setMargins(DisplayUtils.dipToPx(5.0F),DisplayUtils.dipToPx(5.0F),0,0);
            // The cast requires select_layout to be the item root inside a RecyclerView laid out
            // by a GridLayoutManager.
            GridLayoutManager.LayoutParams bottomLayoutParams =(GridLayoutManager.LayoutParams) rl_edit.getLayoutParams();
            bottomLayoutParams.width = DisplayUtils.getScreenWidth() / 4;
            bottomLayoutParams.height = DisplayUtils.getScreenWidth() / 4;
            rl_edit.setLayoutParams(bottomLayoutParams);
            // A null item, a null thumb or an empty GIF URL counts as no emoji.
            if (item!=null&&item.getThumb()!=null && !TextUtils.isEmpty(item.getThumb().getGif())) {
                helper.setGone(R.id.iv_emoji, false);
                helper.setGone(R.id.rl_edit, true);
                authentication_avater_riv.setLayoutParams(layoutParams);
                ImageLoadUtil.loadImageSimple(getContext(),item.getThumb().getGif(),authentication_avater_riv);
            }else {
                ViewGroup bottomLayout = helper.getView(R.id.rl_edit);
                helper.setGone(R.id.iv_emoji, true);
                helper.setGone(R.id.rl_edit, false);
                // The placeholder reuses the image's layout params object, so it gets the same
                // size and margins.
                bottomLayout.setLayoutParams(layoutParams);
            }
        }


    }

}

/*
 * Shows one gift per row. A gift with no icon URL gets a fixed placeholder image. A gift the user
 * does not own is labelled unlit, has its name recoloured, and its icon is loaded through a
 * callback and shown as a grayscale copy made by toGrayscale. An owned gift shows its formatted
 * count and loads its icon straight into the view.
 */
package app.adapter2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.user.GiftListEneity;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.mine.R;

import app.util.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.module.LoadMoreModule;

public class GiftListAdapter extends BaseQuickAdapter<GiftListEneity.GiftListDTO, BaseViewHolder> implements LoadMoreModule {
    public GiftListAdapter() {
        super(R.layout.item_personal_gift);
    }

    //灰色
    public static Bitmap toGrayscale(Bitmap bmpOriginal) {
        int width, height;
        height = bmpOriginal.getHeight();
        width = bmpOriginal.getWidth();
        // The grayscale result is a new ARGB_8888 bitmap of the same width and height as the
        // source. The source bitmap is only read and is never changed.
        Bitmap bmpGrayscale = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmpGrayscale);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        //饱和度为0即为灰度
        cm.setSaturation(0.0f);
        // A ColorMatrix with saturation 0 maps each pixel to its luminance, so the colour filter
        // produces gray tones while keeping alpha.
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);
        // The source is drawn at the origin onto a canvas of equal size, so every pixel passes
        // through the filter exactly once.
        c.drawBitmap(bmpOriginal, 0, 0, paint);
        return bmpGrayscale;
    }

    @Override
    public void convert(BaseViewHolder holder, GiftListEneity.GiftListDTO giftsDTO) {
        holder.setText(R.id.gift_name, giftsDTO.getName());
        ImageView giftIcon = holder.getView(R.id.gift_icon);
        // TextUtils.isEmpty treats both null and "" as missing, so either case shows the
        // placeholder and skips all text and colour updates.
        if (TextUtils.isEmpty(giftsDTO.getIcon())) {
            giftIcon.setImageResource(R.mipmap.icon_personal_bottom_gift_more);
        } else {
            if (!giftsDTO.isHave()) {
                //未点亮
                holder.setText(R.id.gift_content_tv, "未点亮");
                holder.setTextColor(R.id.gift_name, Color.parseColor("#6D7278"));
                // The callback is needed because the grayscale conversion must run on the loaded
                // pixels before they reach the ImageView.
                ImageLoadUtil.loadUrlWithCallback(getContext(), giftsDTO.getIcon(), new ImageLoadUtil.ResourceCallback() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource) {
                        // The drawable is cast to BitmapDrawable to get at its Bitmap for
                        // conversion.
                        Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                        giftIcon.setImageBitmap(toGrayscale(bitmap));
                    }

                    // When loading fails, the view keeps whatever image it already showed.
                    @Override
                    public void onError() {
                    }
                });
            } else {
                // The count is passed with a "%.1f" pattern to StringUtils.formatCountWithPattern
                // and then prefixed with "x".
                holder.setText(R.id.gift_content_tv, "x" + StringUtils.formatCountWithPattern(giftsDTO.getNum(), "%.1f"));
                holder.setTextColor(R.id.gift_name, Color.parseColor("#262628"));
                ImageLoadUtil.loadImageBasic(getContext(), giftsDTO.getIcon(), giftIcon);
            }
        }
    }
}

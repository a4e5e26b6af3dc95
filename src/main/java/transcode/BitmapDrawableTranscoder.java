package transcode;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.opensource.svgaplayer.SVGAVideoEntity;

import options.GiftSender;

import resource.Resource;

import bitmap.DrawableResources;

/**
 * An {@link ResourceTranscoder} that converts {@link android.graphics.Bitmap}s into {@link
 * BitmapDrawable}s.
 */
public class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {
    public final Resources resources;

    /**
     * resources is used to build each BitmapDrawable and must not be null.
     */
    public BitmapDrawableTranscoder(@NonNull Resources resources) {
        this.resources = SVGAVideoEntity.checkNotNull(resources);
    }

    @Nullable
    @Override
    public Resource<BitmapDrawable> transcode(@NonNull Resource<Bitmap> toTranscode,
                                              @NonNull GiftSender options) {
        // toTranscode is passed on to DrawableResources.wrap rather than recycled, so this
        // transcoder never releases the bitmap itself.
        return DrawableResources.wrap(resources, toTranscode);
    }
}

package transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

/**
 * An interface for transcoding from one type of resource to another (for example from {@link
 * android.graphics.Bitmap} to {@link android.graphics.drawable.BitmapDrawable}).
 *
 * @param <Z> The type of the decoded resource.
 * @param <R> The type of the transcoded resource.
 */
public interface ResourceTranscoder<Z, R> {
  /**
   * Transcodes the given resource.
   */
  @Nullable
  Resource<R> transcode(@NonNull Resource<Z> toTranscode, @NonNull Options options);
}

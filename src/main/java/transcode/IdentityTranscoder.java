package transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

/**
 * A transcoder that returns the given resource unchanged.
 *
 * @param <Z> The type of resource that will be decoded.
 */
public class IdentityTranscoder<Z> implements ResourceTranscoder<Z, Z> {
  /**
   * One instance serves every type, because transcode only returns its argument.
   */
  public static final IdentityTranscoder<?> IDENTITY_TRANSCODER = new IdentityTranscoder<>();

  /**
   * Returns the shared IdentityTranscoder.
   */
  @SuppressWarnings("unchecked")
  public static <Z> ResourceTranscoder<Z, Z> get() {
    return (ResourceTranscoder<Z, Z>) IDENTITY_TRANSCODER;
  }

  @Nullable
  @Override
  public Resource<Z> transcode(@NonNull Resource<Z> toTranscode,
      @NonNull Options options) {
    // Returns the same resource with no copy and no recycle, so ownership stays with the caller.
    return toTranscode;
  }
}

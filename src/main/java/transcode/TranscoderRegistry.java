/*
 * Maps pairs of (decoded class, transcoded class) to transcoders and reports which output classes
 * are reachable. Lookups first check whether no conversion is needed, then scan entries in
 * registration order. All public methods synchronize on the registry, so registration and lookup
 * can run on different threads.
 */
package transcode;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class TranscoderRegistry {

  /**
   * Search order is registration order, so when several entries match, the earliest one wins.
   */
  public final List<TranscoderEntry<?, ?>> transcoders = new ArrayList<>();

  @NonNull
  public synchronized <Z, R> ResourceTranscoder<Z, R> getTranscoder(
      @NonNull Class<Z> decodedClass, @NonNull Class<R> transcodedClass) {
    // No conversion is needed when the decoded type already is the target: Bitmap to Object, for
    // example, gets the identity transcoder.
    if (transcodedClass.isAssignableFrom(decodedClass)) {

      @SuppressWarnings("unchecked")
      ResourceTranscoder<Z, R> result = (ResourceTranscoder<Z, R>) IdentityTranscoder.get();

      return result;
    }
    for (TranscoderEntry<?, ?> entry : transcoders) {
      if (entry.matches(decodedClass, transcodedClass)) {

        @SuppressWarnings("unchecked")
        ResourceTranscoder<Z, R> result = (ResourceTranscoder<Z, R>) entry.transcoder;
        return result;
      }
    }

    // Thrown when neither the identity shortcut nor any entry matches.
    throw new IllegalArgumentException(
        "No transcoder registered to transcode from " + decodedClass + " to " + transcodedClass);
  }

  @NonNull
  public synchronized <Z, R> List<Class<R>> getTranscodeClasses(
      @NonNull Class<Z> dataClass, @NonNull Class<R> transcodeClass) {
    List<Class<R>> result = new ArrayList<>();
    // When no conversion is needed, the only reachable class is the requested one itself.
    if (transcodeClass.isAssignableFrom(dataClass)) {
      result.add(transcodeClass);
      return result;
    }
    for (TranscoderEntry<?, ?> entry : transcoders) {
      // Several entries can share an output class, and the contains check keeps each class once.
      if (entry.matches(dataClass, transcodeClass)
          && !result.contains(entry.resourceClass)) {
        @SuppressWarnings("unchecked")
        Class<R> transcoderResourceClass = (Class<R>) entry.resourceClass;
        result.add(transcoderResourceClass);
      }
    }
    return result;
  }

  /**
   * Appends without replacing, so an earlier entry for the same pair keeps priority.
   */
  public synchronized <Z, R> void register(
      @NonNull Class<Z> decodedClass,
      @NonNull Class<R> transcodedClass,
      @NonNull ResourceTranscoder<Z, R> transcoder) {
    transcoders.add(new TranscoderEntry<>(decodedClass, transcodedClass, transcoder));
  }

  public static final class TranscoderEntry<Z, R> {

    public final Class<Z> dataClass;
    public final Class<R> resourceClass;
    public final ResourceTranscoder<Z, R> transcoder;

    public TranscoderEntry(
        @NonNull Class<Z> dataClass,
        @NonNull Class<R> resourceClass,
        @NonNull ResourceTranscoder<Z, R> transcoder) {
      this.dataClass = dataClass;
      this.resourceClass = resourceClass;
      this.transcoder = transcoder;
    }

    /**
     * The entry's input must be a supertype of the requested data, and its output a subtype of the
     * requested result. An entry Drawable to byte[] matches a request BitmapDrawable to Object.
     */
    public boolean matches(@NonNull Class<?> dataClass, @NonNull Class<?> resourceClass) {
      return this.dataClass.isAssignableFrom(dataClass)
          && resourceClass.isAssignableFrom(this.resourceClass);
    }
  }
}

/*
 * Copies a collection into a new ArrayList in iteration order, dropping null elements and leaving
 * the input unchanged.
 */
package service.util;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Collection helpers that skip null elements.
 */
public final class CollectionUtils {

    public static <T> List<T> filterNonNull(@NonNull final Collection<T> originList) {
        // Sized to the input, so the list never has to grow even when no element is null.
        final List<T> filterNonNullOriginList = new ArrayList<>(originList.size());
        for (T item : originList) {
            if (item != null) {
                filterNonNullOriginList.add(item);
            }
        }
        return filterNonNullOriginList;
    }
}

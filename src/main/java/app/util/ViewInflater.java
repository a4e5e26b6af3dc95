package app.util;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.util.AdapterUtilsKt;

/**
 * Inflates an item layout for a parent without attaching it (the adapter library's getItemView).
 */
public final class ViewInflater {

    private ViewInflater() {
    }

    public static View inflate(ViewGroup parent, @LayoutRes int layoutResId) {
        return AdapterUtilsKt.getItemView(parent, layoutResId);
    }
}

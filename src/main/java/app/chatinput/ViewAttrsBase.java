/*
 * Base for attribute holders: it keeps the context, its Resources and the raw AttributeSet, and
 * offers final helpers that turn color and dimen resource ids into ready values for subclasses
 * building defaults.
 */
package app.chatinput;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.core.content.ContextCompat;

public abstract class ViewAttrsBase {

    public Context context;
    public Resources resources;
    public AttributeSet attrs;

    public ViewAttrsBase(Context context, AttributeSet attrs) {
        this.context = context;
        this.attrs = attrs;
        // Resources are fetched once here so getDimenSize does not look them up on every call.
        this.resources = context.getResources();
    }

    public final int getColor(@ColorRes int id) {
        return ContextCompat.getColor(context, id);
    }

    /**
     * Returns the dimension converted to whole pixels for the current display density.
     */
    public final int getDimenSize(@DimenRes int dimen) {
        return resources.getDimensionPixelSize(dimen);
    }
}

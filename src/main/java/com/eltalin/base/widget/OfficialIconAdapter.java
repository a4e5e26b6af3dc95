/*
 * Shows a horizontal list of image URLs as small icons. Each holder is a plain ImageView built in
 * code at a fixed dp height, with its width set by the image's aspect ratio. A single-icon flag
 * caps the item count at one.
 */
package com.eltalin.base.widget;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.imageloader.ImageLoadUtil;

import app.util.DisplayUtils;

/**
 * A row of official identity icons (image urls). Each icon is iconSize dp high and as wide as its
 * picture; in single-icon mode only the first icon is shown.
 */
public class OfficialIconAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private int iconSize = 14;
    private boolean singleIcon;

    public OfficialIconAdapter() {
        // Layout id 0 is never inflated, because onCreateDefViewHolder builds the view itself.
        super(0);
    }

    public void setIconSize(int iconSizeDp) {
        // Takes effect for holders created or bound after the call; already bound rows keep their
        // height until rebound.
        this.iconSize = iconSizeDp;
    }

    public void setSingleIcon(boolean singleIcon) {
        this.singleIcon = singleIcon;
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        // In single-icon mode at most one row is reported, so only the first URL is bound.
        return singleIcon ? Math.min(count, 1) : count;
    }

    @NonNull
    @Override
    protected BaseViewHolder onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView icon = new ImageView(parent.getContext());
        // Adjusting view bounds lets WRAP_CONTENT width follow the picture's aspect ratio at the
        // fixed height.
        icon.setAdjustViewBounds(true);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(iconSize));
        params.rightMargin = DisplayUtils.dpToPx(2);
        icon.setLayoutParams(params);
        return createBaseViewHolder(icon);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String url) {
        ImageView icon = (ImageView) holder.itemView;
        ViewGroup.LayoutParams params = icon.getLayoutParams();
        // Height is set again on every bind because a recycled holder may have been created with
        // an older iconSize.
        params.height = DisplayUtils.dpToPx(iconSize);
        icon.setLayoutParams(params);
        ImageLoadUtil.loadImage(icon.getContext(), url, icon);
    }
}

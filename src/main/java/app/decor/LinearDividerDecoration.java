/*
 * A RecyclerView item decoration that reserves space on up to four sides of each item and paints
 * dividers in that space. A Builder collects sizes, end insets, colors and the drawLastItem flag,
 * and the constructor copies them into public fields. getItemOffsets and drawDividers both ask
 * shouldDrawDivider, so the space reserved and the dividers painted agree item by item. For each
 * side with a positive size, drawing uses either the shared drawable, shortened by that side's
 * insets, or a two-layer drawable. In the two-layer drawable, a startColor layer fills the strip
 * and an endColor layer covers it except at the inset ends.
 */
package app.decor;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LinearDividerDecoration extends RecyclerView.ItemDecoration {

	/**
	 * When non-null, this drawable paints every side. drawDividers may replace a null value with a
	 * ColorDrawable, and that replacement is then reused for all later items and frames.
	 */
	public Drawable drawable;

	/**
	 * Any startColor >= 0, including the default 0, makes drawDividers fall back to a flat
	 * endColor drawable. Only negative values, whose alpha byte is 0x80 or higher, reach the
	 * two-layer path.
	 */
	public @ColorInt
	int startColor;
	public @ColorInt
	int endColor;

	/**
	 * Each size is the thickness in pixels reserved and painted on that side, and 0 turns the side
	 * off. The two insets trim the divider at its ends and do not change the reserved space.
	 */
	public int leftSize;
	public int leftTopInset;
	public int leftBottomInset;

	public int topSize;
	public int topLeftInset;
	public int topRightInset;

	public int rightSize;
	public int rightTopInset;
	public int rightBottomInset;

	public int bottomSize;
	public int bottomLeftInset;
	public int bottomRightInset;

	/**
	 * Items with any of these view types get neither offsets nor dividers. A null array excludes
	 * nothing. The constructor does not assign this field.
	 */
	public int[] excludedViewTypes;
	public boolean drawLastItem;

	/**
	 * Linear scan over the types. It returns false when either argument is null, so nothing is
	 * excluded then.
	 */
	public static boolean isViewTypeExcluded(@Nullable final RecyclerView.ViewHolder holder, @Nullable final int[] excludedTypes) {
		if (holder != null && excludedTypes != null) {
			for (int type : excludedTypes) {
				if (holder.getItemViewType() == type) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// When no divider applies, outRect is left as RecyclerView passed it, so the item gets no
		// extra space.
		if (shouldDrawDivider(view, parent)) {
			outRect.set(leftSize, topSize, rightSize, bottomSize);
		}
	}

	// With drawLastItem set, the last item and items followed by an excluded view type get no divider
	public final boolean shouldDrawDivider(final View view, final RecyclerView parent) {
		RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
		if (isViewTypeExcluded(holder, excludedViewTypes)) {
			return false;
		}
		if (drawLastItem) {
			// For example, with 5 items the holder at adapter position 4 gets no divider.
			if (holder != null && holder.getAdapterPosition() == parent.getAdapter()
					.getItemCount() - 1) {
				return false;
			}
			// findViewHolderForAdapterPosition returns null when the next item is not laid out,
			// for example when it is off screen. In that case the divider is kept even if that
			// next item's type is excluded.
			RecyclerView.ViewHolder nextHolder = parent.findViewHolderForAdapterPosition(holder.getAdapterPosition() + 1);
			if (nextHolder != null && isViewTypeExcluded(nextHolder, excludedViewTypes)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		// Offsets are still reserved under other layout managers, but dividers are painted only
		// when the manager is a LinearLayoutManager or a subclass of it.
		if (parent.getLayoutManager() instanceof LinearLayoutManager) {
			drawDividers(c, parent);
		}
	}

	public final void drawDividers(final Canvas c, final RecyclerView parent) {
		// Horizontal dividers span the parent's padded width, not the child's width, and the left
		// and right strips sit at these inner edges.
		final int left = parent.getPaddingLeft();
		final int right = parent.getWidth() - parent.getPaddingRight();

		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);

			if (!shouldDrawDivider(child, parent)) {
				continue;
			}

			final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)child.getLayoutParams();
			// Adding the child's translation keeps dividers attached to items while they animate
			// or are swiped.
			final int offsetX = Math.round(ViewCompat.getTranslationX(child));
			final int offsetY = Math.round(ViewCompat.getTranslationY(child));
			int currentTop;
			int currentLeft;
			int currentBottom;
			int currentRight;

			if (leftSize > 0) {
				// The left strip runs from the top of the child's top margin down through its
				// height plus its bottom margin.
				currentTop = child.getTop() - layoutParams.topMargin + offsetY;
				currentBottom = currentTop + child.getHeight() + layoutParams.bottomMargin;
				currentLeft = left + offsetX;
				currentRight = currentLeft + leftSize;

				// A non-negative start color falls back to a plain drawable in the end color
				if (drawable == null && startColor >= 0) {
					// Assigning the field means later sides and items skip both null checks and
					// reuse this drawable.
					drawable = new ColorDrawable(endColor);
				}
				if (drawable == null) {
					GradientDrawable gradientDrawable1 = new GradientDrawable();
					gradientDrawable1.setColor(startColor);

					GradientDrawable gradientDrawable2 = new GradientDrawable();
					gradientDrawable2.setColor(endColor);

					LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{gradientDrawable1, gradientDrawable2});
					// Layer 0 fills the whole strip in startColor. Layer 1 is inset at the top and
					// bottom, so startColor shows only in the inset ends. For example, with
					// leftTopInset 4 the top 4 pixels are startColor.
					layerDrawable.setLayerInset(1, 0, leftTopInset, 0, leftBottomInset);
					layerDrawable.setBounds(currentLeft, currentTop, currentRight, currentBottom);
					layerDrawable.draw(c);
				} else {
					drawable.setBounds(currentLeft, currentTop + leftTopInset, currentRight, currentBottom - leftBottomInset);
					drawable.draw(c);
				}
			}
			if (topSize > 0) {
				currentLeft = left + offsetX;
				currentRight = right + offsetX;
				// Here currentBottom holds the upper edge and currentTop the lower edge, which is
				// why setBounds passes currentBottom first. For example, a child top of 100 with
				// no margin and topSize 2 gives a strip from 98 to 100.
				currentBottom = child.getTop() - layoutParams.topMargin - topSize + offsetY;
				currentTop = currentBottom + topSize;

				if (drawable == null && startColor >= 0) {
					drawable = new ColorDrawable(endColor);
				}
				if (drawable == null) {
					GradientDrawable gradientDrawable1 = new GradientDrawable();
					gradientDrawable1.setColor(startColor);

					GradientDrawable gradientDrawable2 = new GradientDrawable();
					gradientDrawable2.setColor(endColor);

					LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{gradientDrawable1, gradientDrawable2});
					// Top and bottom strips are horizontal, so layer 1 is inset on its left and
					// right ends instead of its top and bottom.
					layerDrawable.setLayerInset(1, topLeftInset, 0, topRightInset, 0);
					layerDrawable.setBounds(currentLeft, currentBottom, currentRight, currentTop);
					layerDrawable.draw(c);
				} else {
					drawable.setBounds(currentLeft + topLeftInset, currentBottom, currentRight - topRightInset, currentTop);
					drawable.draw(c);

				}
			}
			if (rightSize > 0) {
				currentTop = child.getTop() - layoutParams.topMargin + offsetY;
				currentBottom = currentTop + child.getHeight() + layoutParams.bottomMargin;
				currentRight = right + offsetX;
				// The right strip ends at the parent's inner right edge, not at the child's right
				// edge, and is rightSize pixels wide.
				currentLeft = currentRight - rightSize;

				if (drawable == null && startColor >= 0) {
					drawable = new ColorDrawable(endColor);
				}
				if (drawable == null) {
					GradientDrawable gradientDrawable1 = new GradientDrawable();
					gradientDrawable1.setColor(startColor);

					GradientDrawable gradientDrawable2 = new GradientDrawable();
					gradientDrawable2.setColor(endColor);

					LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{gradientDrawable1, gradientDrawable2});
					layerDrawable.setLayerInset(1, 0, rightTopInset, 0, rightBottomInset);
					layerDrawable.setBounds(currentLeft, currentTop, currentRight, currentBottom);
					layerDrawable.draw(c);
				} else {
					drawable.setBounds(currentLeft, currentTop + rightTopInset, currentRight, currentBottom - rightBottomInset);
					drawable.draw(c);
				}
			}
			if (bottomSize > 0) {
				// The bottom strip starts below the bottom margin. For example, a child bottom of
				// 300, a margin of 8 and bottomSize 2 give a strip from 308 to 310.
				currentTop = child.getBottom() + layoutParams.bottomMargin + offsetY;
				currentBottom = currentTop + bottomSize;
				currentLeft = left + offsetX;
				currentRight = right + offsetX;

				if (drawable == null && startColor >= 0) {
					drawable = new ColorDrawable(endColor);
				}
				if (drawable == null) {
					GradientDrawable gradientDrawable1 = new GradientDrawable();
					gradientDrawable1.setColor(startColor);

					GradientDrawable gradientDrawable2 = new GradientDrawable();
					gradientDrawable2.setColor(endColor);

					LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{gradientDrawable1, gradientDrawable2});
					layerDrawable.setLayerInset(1, bottomLeftInset, 0, bottomRightInset, 0);
					layerDrawable.setBounds(currentLeft, currentTop, currentRight, currentBottom);
					layerDrawable.draw(c);
				} else {
					drawable.setBounds(currentLeft + bottomLeftInset, currentTop, currentRight - bottomRightInset, currentBottom);
					drawable.draw(c);
				}
			}
		}
	}

	/**
	 * Every builder value is copied, so changing the builder afterwards does not affect a
	 * decoration that was already built.
	 */
	public LinearDividerDecoration(Builder builder) {
		this.drawable = Builder.getDrawable(builder);
		this.startColor = Builder.getStartColor(builder);
		this.endColor = Builder.getEndColor(builder);
		this.leftSize = Builder.getLeftSize(builder);
		this.leftTopInset = Builder.getLeftTopInset(builder);
		this.leftBottomInset = Builder.getLeftBottomInset(builder);
		this.topSize = Builder.getTopSize(builder);
		this.topLeftInset = Builder.getTopLeftInset(builder);
		this.topRightInset = Builder.getTopRightInset(builder);
		this.rightSize = Builder.getRightSize(builder);
		this.rightTopInset = Builder.getRightTopInset(builder);
		this.rightBottomInset = Builder.getRightBottomInset(builder);
		this.bottomSize = Builder.getBottomSize(builder);
		this.bottomLeftInset = Builder.getBottomLeftInset(builder);
		this.bottomRightInset = Builder.getBottomRightInset(builder);
		this.drawLastItem = Builder.isDrawLastItem(builder);
	}

	/**
	 * By default all sizes are 0, so no side is reserved or drawn. startColor is 0, which routes
	 * drawing to the flat endColor drawable, and drawLastItem is true.
	 */
	public static final class Builder {

		public Drawable drawable;
		public @ColorInt
		int startColor = 0;

		public @ColorInt
		int endColor = 0xFFD7D7D7;

		public int leftSize = 0;
		public int leftTopInset = 0;
		public int leftBottomInset = 0;

		public int topSize = 0;
		public int topLeftInset = 0;
		public int topRightInset = 0;

		public int rightSize = 0;
		public int rightTopInset = 0;
		public int rightBottomInset = 0;

		public int bottomSize = 0;
		public int bottomLeftInset = 0;
		public int bottomRightInset = 0;

		public boolean drawLastItem = true;

		public Builder() {}

		/**
		 * Each call creates a new decoration from the builder's current values.
		 */
		public LinearDividerDecoration build() {
			return new LinearDividerDecoration(this);
		}

		public Builder setStartColor(@ColorInt int startColor) {
			this.startColor = startColor;
			return this;
		}

		public Builder setEndColor(@ColorInt int endColor) {
			this.endColor = endColor;
			return this;
		}

		public Builder setBottomSize(int bottomSize) {
			this.bottomSize = bottomSize;
			return this;
		}

		public Builder setBottomLeftInset(int bottomLeftInset) {
			this.bottomLeftInset = bottomLeftInset;
			return this;
		}

		public Builder setBottomRightInset(int bottomRightInset) {
			this.bottomRightInset = bottomRightInset;
			return this;
		}

		/**
		 * Static accessors that the outer constructor uses to read builder fields.
		 */
		public static int getBottomSize(Builder builder) {
			return builder.bottomSize;
		}

		public static int getBottomLeftInset(Builder builder) {
			return builder.bottomLeftInset;
		}

		public static int getBottomRightInset(Builder builder) {
			return builder.bottomRightInset;
		}

		public static int getStartColor(Builder builder) {
			return builder.startColor;
		}

		public static int getEndColor(Builder builder) {
			return builder.endColor;
		}

		@Nullable
		public static Drawable getDrawable(Builder builder) {
			return builder.drawable;
		}

		public static boolean isDrawLastItem(Builder builder) {
			return builder.drawLastItem;
		}

		public static int getLeftSize(Builder builder) {
			return builder.leftSize;
		}

		public static int getLeftBottomInset(Builder builder) {
			return builder.leftBottomInset;
		}

		public static int getLeftTopInset(Builder builder) {
			return builder.leftTopInset;
		}

		public static int getRightSize(Builder builder) {
			return builder.rightSize;
		}

		public static int getRightBottomInset(Builder builder) {
			return builder.rightBottomInset;
		}

		public static int getRightTopInset(Builder builder) {
			return builder.rightTopInset;
		}

		public static int getTopSize(Builder builder) {
			return builder.topSize;
		}

		public static int getTopLeftInset(Builder builder) {
			return builder.topLeftInset;
		}

		public static int getTopRightInset(Builder builder) {
			return builder.topRightInset;
		}
	}
}

package itemadapter;

import android.content.Context;
import android.view.View;

/**
 * Adapter for a plain layout that shows one child view per item (no recycling): it makes the
 * item's view and holder, binds them, and tells its observer when the items change.
 *
 * @param <D>  the item type
 * @param <VH> the holder type
 */
public abstract class ItemLayoutAdapter<D, VH extends ItemViewHolder> {

    /** The layout showing the items; null until one registers. */
    protected ItemLayoutObserver<D> observer;

    public void registerObserver(ItemLayoutObserver<D> observer) {
        this.observer = observer;
    }

    public abstract View createView(Context context, int position);

    public abstract VH createViewHolder(View view, int position);

    public abstract void bindView(Context context, VH holder, View view, int position);

    public abstract int getItemCount();
}

package itemadapter;

/**
 * Told by an ItemLayoutAdapter when its items change, so the layout that shows them can rebuild
 * or rebind its child views.
 *
 * @param <D> the item type
 */
public interface ItemLayoutObserver<D> {

    void onDataSetChanged();

    void onItemChanged(int index);

    void onItemRemoved(int index);
}

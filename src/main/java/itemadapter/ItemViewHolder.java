package itemadapter;

/**
 * The views of one item of an ItemLayoutAdapter, found once from the item's root view.
 */
public interface ItemViewHolder {
}

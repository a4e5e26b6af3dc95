package app.model3;

/**
 * The drawer menu's contract for its entries.
 */
public final class DrawerAdapter {

    private DrawerAdapter() {
    }

    /**
     * One drawer entry: its title, a badge count, its place in the drawer, and an optional note
     * and tag.
     */
    public interface MenuEntry {
        int getCount();

        String getName();

        String getTag();

        void setTag(String tag);

        String getNote();

        void setNote(String note);

        int getPosition();
    }
}

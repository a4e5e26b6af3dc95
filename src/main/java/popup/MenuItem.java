/*
 * Describes one popup menu row: its title, a color where 0 means the default, an optional click
 * callback, and whether a click dismisses the popup.
 */
package popup;

public class MenuItem {

    public interface ClickListener {
        void onClick();
    }

    public ClickListener listener;
    public String title;
    public int color;
    public boolean dismissOnClick = true;

}

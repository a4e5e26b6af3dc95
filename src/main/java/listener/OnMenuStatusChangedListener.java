package listener;

/**
 * Told when a chat input view opens (true) or closes (false) its menu area.
 */
public interface OnMenuStatusChangedListener {
    void onMenuStatusChanged(boolean isShowMenu);
}

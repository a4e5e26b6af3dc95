package callback;

/**
 * Single-method callback that receives an item's position and whether its switch is on.
 */
public interface Callback2 {
    void onFlagChanged(int position,boolean isOn);
}

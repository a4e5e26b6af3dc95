package callback;

/**
 * Single-method callback that receives an int flag and a boolean value.
 */
public interface Callback2 {
    void onFlagChanged(int flag,boolean flagvr);
}

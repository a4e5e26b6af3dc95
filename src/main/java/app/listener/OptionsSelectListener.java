package app.listener;

import android.view.View;

/**
 * Reports the options picked on the (up to three) wheels of an options picker, with the view that
 * confirmed them.
 */
public interface OptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}

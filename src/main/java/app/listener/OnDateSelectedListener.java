/*
 * A callback that receives a chosen date together with the view that was clicked.
 */
package app.listener;

import android.view.View;

import java.util.Date;

public interface OnDateSelectedListener {
    void onDateClick(Date date, View view);
}

/*
 * Page container that holds a grid of emoticons and passes the column count on to that grid.
 */
package com.eltalin.base.widget.emticonnskeyboard;

import android.content.Context;
import android.widget.GridView;
import android.widget.RelativeLayout;

public class EmoticonPageView extends RelativeLayout {
    public GridView gridView;

    public GridView getEmoticonsGridView() {
        return gridView;
    }

    public void setNumColumns(int column){
        gridView.setNumColumns(column);
    }

    protected EmoticonPageView(Context context) {
        super(context);
    }
}

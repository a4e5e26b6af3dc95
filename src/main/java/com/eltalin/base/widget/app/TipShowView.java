/*
 * A LinearLayout subclass whose only constructor passes a null context to its superclass.
 */
package com.eltalin.base.widget.app;

import android.widget.LinearLayout;

public class TipShowView extends LinearLayout {

    protected TipShowView() {
        super(null);
    }
}

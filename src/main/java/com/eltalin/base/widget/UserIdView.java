/*
 * Declares a LinearLayout subtype with only a protected no-argument constructor.
 */
package com.eltalin.base.widget;

import android.widget.LinearLayout;

public class UserIdView extends LinearLayout  {

    protected UserIdView() {
        super(null);
    }
}

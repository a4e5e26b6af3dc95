package com.eltalin.base.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The ripple rings of the thunder (push) card; see {@link WaveView}.
 */
public class PushWaveView extends WaveView {
    public PushWaveView(Context context) {
        super(context);
    }

    public PushWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

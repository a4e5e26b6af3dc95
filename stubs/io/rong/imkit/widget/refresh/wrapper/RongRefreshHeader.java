// Stand-in for RongCloud IM kit's refresh header: written from the app's calls.
package io.rong.imkit.widget.refresh.wrapper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import io.rong.imkit.widget.refresh.api.RefreshComponent;

/** A small spinner used as header and footer of the refresh layout. */
public class RongRefreshHeader extends FrameLayout implements RefreshComponent {
    public RongRefreshHeader(Context context) {
        this(context, null);
    }

    public RongRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        ProgressBar progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public View getView() {
        return this;
    }
}

// Stand-in for RongCloud IM kit's refresh header/footer view: written from the app's calls.
package io.rong.imkit.widget.refresh.api;

import android.view.View;

/** A header or footer shown while a refresh or load-more runs. */
public interface RefreshComponent {
    View getView();
}

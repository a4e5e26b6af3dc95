/*
 * Callback that applies a visual effect to a page according to its scroll position.
 */
package view.transform;

import android.view.View;

/**
 * 滑动的动画
 */

public interface PageTransformer {

    void transformPage(View page, float position);
}

package callback;

import android.view.View;

/**
 * Gives the picture browser the view that plays a video page, and takes it back when the page
 * goes away.
 */
public interface VideoViewProvider {

    View createVideoView(String url);

    void releaseVideoView(View view);
}

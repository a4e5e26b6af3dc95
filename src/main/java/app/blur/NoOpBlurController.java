package app.blur;

import android.graphics.Canvas;

/**
 * Does nothing; draw always returns true, and no listeners are registered.
 */
public class NoOpBlurController implements BlurController {


    @Override
    public BlurViewFacade setBlurAutoUpdate(boolean enable) {
        return this;
    }


    @Override
    public void updateBlurSize() {
    }

    @Override
    public boolean draw(Canvas canvas) {
        return true;
    }

    @Override
    public void destroy() {
    }

}

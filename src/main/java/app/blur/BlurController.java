/*
 * Blur lifecycle for one view: resize the buffer, draw the blurred frame, release.
 */
package app.blur;

import android.graphics.Canvas;

public interface BlurController extends BlurViewFacade {

  void updateBlurSize();

  boolean draw(Canvas canvas);

  void destroy();
}

package app.ui;

import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.RequiresApi;

/**
 * Outlines a view as a rounded rectangle over its whole size, with the given corner radius in
 * pixels; with clipToOutline set, the view's content is cut to it.
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class RoundedOutlineProvider extends ViewOutlineProvider {

    private final float radius;

    public RoundedOutlineProvider(float radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}

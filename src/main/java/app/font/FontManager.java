/*
 * Holds one typeface loaded from the app's assets, created lazily. getTypeface returns null until
 * loadTypeface has run.
 */
package app.font;

import android.content.Context;
import android.graphics.Typeface;

public class FontManager {
    public static FontManager instance;
    public Typeface typeface;

    public static FontManager getInstance() {
        if (instance == null) {
            instance = new FontManager();
        }
        return instance;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void loadTypeface(Context context) {
        // Throws when the asset cannot be read. Each call reloads the font and replaces the cached
        // one.
        Typeface t = Typeface.createFromAsset(context.getAssets(), "fonts/COOPBL.TTF");
        this.typeface = t;
    }
}

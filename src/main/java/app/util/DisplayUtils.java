/*
 * Converts between dp, sp and pixels, and reads the sizes of the screen, the status bar and the
 * navigation bar. The helpers without a Context read display metrics from the application held by
 * AppContextHolder, so that holder must be initialized first. The Context variants use the context
 * they are given. Most conversions add 0.5 before the int cast so that positive values round to
 * the nearest pixel, while the dipIntToPx pair relies on TypedValue.applyDimension and truncates.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Insets;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;

import androidx.annotation.DimenRes;

import java.lang.reflect.Field;

public class DisplayUtils {


    /**
     * @param dp Dp
     * @return 설정된 int 값
     */
    public static int dpToPx(float dp) {
        final float scale = AppContextHolder.getApplication().getResources().getDisplayMetrics().density;
        // At density 2.75, 10 dp gives 27.5 + 0.5 = 28.0, so the result is 28 px. Without the 0.5
        // the cast would truncate to 27.
        return (int) (dp * scale + 0.5f);
    }

    public static int dipToPx(float pixel) {
        DisplayMetrics dm = AppContextHolder.getApplication().getResources().getDisplayMetrics();
        // The argument is multiplied by density, so it is treated as a dp value. The rounding
        // matches dpToPx: at density 3, 30 gives 90 px.
        return ((int) (pixel * dm.density + 0.5f));
    }

    public static final int dipIntToPx(final int dip) {
        Resources r = AppContextHolder.getApplication().getResources();
        // applyDimension returns a float and the cast truncates it. At density 2.75, 10 dp gives
        // 27.5 and so 27, one pixel less than dpToPx returns.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
        return px;
    }

    /** dipIntToPx for a fractional dp value; truncates the same way. */
    public static int dipIntToPx(final float dip) {
        Resources r = AppContextHolder.getApplication().getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
    }

    /** Same as dpToPx (rounds to the nearest pixel). */
    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int getDimenPixels(@DimenRes int resId) {
        return AppContextHolder.getApplication().getResources().getDimensionPixelSize(resId);
    }

    public static final int getScreenHeight() {
        Resources r = AppContextHolder.getApplication().getResources();
        // This reads the application resources' metrics, rather than asking the WindowManager's
        // default display as getDisplayHeight does.
        return r.getDisplayMetrics().heightPixels;
    }

    public static final int getScreenWidth() {
        Resources r = AppContextHolder.getApplication().getResources();
        return r.getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(
                Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Fills a fresh DisplayMetrics from the default display of the WindowManager that belongs
        // to the given context.
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    public static int getDisplayWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(
                Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        try {
            int statusbarHeight;
            // On API 30 (R) and later, the insets of the current window are used. Asking for
            // status bars and display cutout together gives the larger top inset of the two,
            // whether or not the bars are visible.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                WindowMetrics windowMetrics = windowManager.getCurrentWindowMetrics();
                // Reads only the top inset of the status bars and display cutout.
                Insets insets = windowMetrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.statusBars() | WindowInsets.Type.displayCutout());
                statusbarHeight = insets.top;
                // When the top inset is zero, the method falls back to 30 dp run through dipToPx,
                // for example 90 px at density 3.
                if (statusbarHeight != 0) {
                    return statusbarHeight;
                } else {
                    return dipToPx(30f);
                }
            } else {
                statusbarHeight = 0;
                // Older releases look up the framework dimen by name. getIdentifier returns 0 when
                // there is no such resource, and then the height stays 0.
                int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    statusbarHeight = context.getResources().getDimensionPixelSize(resourceId);
                }

                if (statusbarHeight == 0) {
                    // As a second try, reflection on the internal dimen class reads the resource
                    // id from its static field, and that id is then resolved to pixels. Any
                    // reflection failure throws and is handled by the catch below.
                    Class<?> c = Class.forName("com.android.internal.R$dimen");
                    Object dimenInstance = c.newInstance();
                    Field field = c.getField("status_bar_height");
                    statusbarHeight = Integer.parseInt(field.get(dimenInstance).toString());
                    statusbarHeight = context.getResources().getDimensionPixelSize(statusbarHeight);
                }

                return statusbarHeight;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception on either path, reflection included, produces the same 30 dp fallback
            // as an empty inset.
            return dipToPx(30f);
        }
    }

    /** The status bar height, read with the application context. */
    public static int getStatusBarHeight() {
        return getStatusBarHeight(AppContextHolder.getApplication());
    }

    /** The height of the system navigation bar, 0 when the system has none. */
    public static int getNavigationBarHeight(Context context) {
        Resources r = context.getResources();
        int showId = r.getIdentifier("config_showNavigationBar", "bool", "android");
        // If the framework reports that no navigation bar is shown, the result is 0. If the flag
        // resource is not found, the height dimen is still read.
        if (showId > 0 && !r.getBoolean(showId)) {
            return 0;
        }
        int resourceId = r.getIdentifier("navigation_bar_height", "dimen", "android");
        return resourceId > 0 ? r.getDimensionPixelSize(resourceId) : 0;
    }

    public static final int pxToDp(float px) {
        final float scale = AppContextHolder.getApplication().getResources().getDisplayMetrics().density;
        // The inverse of dpToPx, with the same rounding. At density 2.75, 28 px gives 10.18 + 0.5,
        // which casts to 10 dp.
        return (int) (px / scale + 0.5f);
    }

    public static int pxToSp(float pxValue) {
        // scaledDensity includes the user's font size setting, so the sp results change with it.
        // At scaledDensity 3.3, 33 px gives 10 sp.
        final float fontScale = AppContextHolder.getApplication().getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static int spToPx(float value) {
        float fontScale = AppContextHolder.getApplication().getResources().getDisplayMetrics().scaledDensity;
        return (int) (value * fontScale + 0.5f);
    }

}

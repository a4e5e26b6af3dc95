/*
 * Static view helpers. They provide a text-change callback that reports the whole text after each
 * edit, soft-keyboard hiding, and a shared guard against repeated clicks. They also load SVGA
 * animations from assets or a URL into an SVGAImageView, which starts playing once parsing
 * completes. Parse errors are ignored, so the view keeps what it showed before.
 */
package app.util4;

import android.app.Activity;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.SVGADrawable;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.opensource.svgaplayer.SVGAImageView;


import java.net.MalformedURLException;
import java.net.URL;

public class ViewUtils {
    public interface TextChangeListener {
        void onTextChanged(String text);
    }

    /**
     * Only afterTextChanged reports, passing the full current text as a String; the other two
     * callbacks do nothing.
     */
    public static void setTextChangeListener(final EditText editText, final TextChangeListener listener) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A null listener is accepted, and edits are then ignored.
                if (listener != null)
                    listener.onTextChanged(s.toString());
            }
        });

    }


    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(Activity activity) {

        InputMethodManager
                imm = (InputMethodManager) activity
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The window token comes from the focused view, so with nothing focused the keyboard is
        // left as it is.
        if (imm.isActive() && activity.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus()
                    .getWindowToken(), 0);
        }
    }


    /**
     * One timestamp shared by every caller in the process, so a click on any view counts toward
     * the next check.
     */
    public static long lastClickTime;

    /**
     * 判断是否快速点击。如果小于短时间间隔，则为快速点击。
     */
    public static boolean isRapidClick() {
        long time = System.currentTimeMillis();

        long interval = time - lastClickTime;
        // Updated on every call, including rapid ones, so taps every 500 ms stay rapid for as long
        // as they continue.
        lastClickTime = time;
        // Calls at 1000 ms and 1500 ms give an interval of 500, which is at most 600, so the
        // second returns true; a call at 2200 ms gives 700 and returns false.
        if (interval <= 600) {
            return true;
        }
        return false;
    }

    /**
     * @ 加载 本地资源
     */
    public static void loadSvgaFromAssets(Context context, String name, final SVGAImageView svgaImageView){
        // A new parser is made per call; the callback keeps a reference to the view until parsing
        // finishes.
        final SVGAParser parser = new SVGAParser(context);
        try {
            parser.decodeFromAssets(name, new SVGAParser.ParseCompletion() {

                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    svgaImageView.setImageDrawable(drawable);
                    svgaImageView.startAnimation();
                    // The view is made visible only after a successful parse, so a hidden view
                    // stays hidden if the asset fails.
                    svgaImageView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError() {
                }
            }, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @ 加载 链接资源
     */
    public static void loadSvgaFromUrl(Context context, String url, final SVGAImageView svgaImageView){
        // The suffix check is case-sensitive, so "a.SVGA" or a URL with a query after ".svga"
        // hides the view and loads nothing.
        if (TextUtils.isEmpty(url) || !url.endsWith("svga")){
            svgaImageView.setVisibility(View.GONE);
            return;
        }
        final SVGAParser parser = new SVGAParser(context);
        try {
            parser.decodeFromURL(new URL(url),new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    svgaImageView.setImageDrawable(drawable);
                    // Unlike the asset loader, this does not change visibility, so the view must
                    // already be visible to be seen.
                    svgaImageView.startAnimation();
                }

                @Override
                public void onError() {
                }
            }, null);
        } catch (MalformedURLException e) {
            // Only a malformed URL is caught here; download or parse failures arrive in onError,
            // which does nothing.
            e.printStackTrace();
        }
    }
}

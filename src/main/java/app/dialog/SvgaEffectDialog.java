/*
 * Plays an SVGA animation from the url argument once across the whole screen, with no dimming
 * behind it, and closes itself when the animation ends. bindView reads the url and calls
 * loadEffect. Playback begins only in the parse callback, once the file has been decoded.
 */
package app.dialog;


import android.app.Dialog;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGACallback;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.opensource.svgaplayer.SVGAImageView;
import com.eltalin.base.R;
import com.eltalin.base.base.BaseDialogFragment;

import app.util.DisplayUtils;

import java.net.MalformedURLException;
import java.net.URL;

public class SvgaEffectDialog extends BaseDialogFragment {



    public SVGAImageView svgaView;
    public String url;

    @Override
    public void bindView(View v) {
        // Requires arguments; without them, getArguments() is null and this line throws.
        url = getArguments().getString("url");
        svgaView = v.findViewById(R.id.siv_show_effect);
        loadEffect();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_show_svga_effect;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Removes dimming; the window is then sized to the full screen in pixels from
            // DisplayUtils.
            lp.dimAmount = 0f;
            window.setAttributes(lp);
            lp.gravity = getGravity();
            lp.width = DisplayUtils.getScreenWidth();
            lp.height = DisplayUtils.getScreenHeight();
            window.setAttributes(lp);
        }
        dialog.setCanceledOnTouchOutside(true);
    }
    @Override
    public int getGravity() {
        // Left gravity on a screen-wide window keeps it flush with the screen edge.
        return Gravity.LEFT;
    }

    public final void loadEffect() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtils.getScreenWidth(), DisplayUtils.getScreenHeight());
        svgaView.setLayoutParams(lp);
        // Plays one loop, and the last frame is cleared when playback stops, so nothing lingers on
        // screen.
        svgaView.setLoops(1);
        svgaView.setClearsAfterStop(true);
        svgaView.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {
                // 释放动画视图并关闭弹窗
                if (svgaView != null) {
                    svgaView.isAnimating();
                    svgaView.stopAnimation();
                    svgaView = null;
                }
                System.gc();
                // Closing follows the stop, so the window goes away right after the single loop.
                dismiss();
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onStep(int frame, double percentage) {
            }

        });
        SVGAParser parser = new SVGAParser(svgaView.getContext());
        try {
            // If the url cannot be parsed, or the onError branch runs, nothing plays and the
            // dialog dismisses at once.
            parser.decodeFromURL(new URL(url),  new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    // The view is made visible only once the decoded drawable is set and playing.
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    svgaView.setImageDrawable(drawable);
                    svgaView.startAnimation();
                    svgaView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError() {
                    dismissAllowingStateLoss();
                }
            },null);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            dismissAllowingStateLoss();
        }

    }
}

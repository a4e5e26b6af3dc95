/*
 * Plays one SVGA animation from a URL across the whole screen, once, with optional text drawn into
 * it. play stores the url and text, marks playing and adds a new SVGAImageView, whose parser
 * callback starts the animation when decoding completes. Whether the animation finishes or fails,
 * the same cleanup removes every child view, clears playing and calls the end listener, so a
 * caller can start the next entrance from onAnimEnd.
 */
package com.eltalin.base.widget.chatroom;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import app.util.Analytics;
import app.util.DisplayUtils;

import java.net.MalformedURLException;
import java.net.URL;

import app.util4.SvgaUtils;

public class EnterRoomFullScreenAnimView extends FrameLayout {

    public interface OnAnimEndListener {
        void onAnimEnd();
    }

    public boolean playing = false;

    public SVGAImageView svgaView;

    public String text;
    public String url;
    public OnAnimEndListener endListener;


    public EnterRoomFullScreenAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EnterRoomFullScreenAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @NonNull
    public final SVGAParser.ParseCompletion createCallback(SVGAImageView svgaImageView) {
        // text is read when decoding completes, not when the callback is created, so it uses
        // whatever play set last.
        return new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                // A non-null entity from SvgaUtils draws the text into the animation; when it is
                // null, the video plays without dynamic content.
                SVGADynamicEntity svgaEntity = SvgaUtils.parseParamsWithAlignment(getText(EnterRoomFullScreenAnimView.this), Layout.Alignment.ALIGN_NORMAL);
                if (svgaEntity != null) {
                    SVGADrawable drawable = new SVGADrawable(videoItem, svgaEntity);
                    svgaImageView.setImageDrawable(drawable);
                } else {
                    svgaImageView.setVideoItem(videoItem);
                }
                svgaImageView.startAnimation();
            }

            @Override
            public void onError() {
                removeAllViews();
                setPlaying(EnterRoomFullScreenAnimView.this, false);
                if (getEndListener(EnterRoomFullScreenAnimView.this) != null) {
                    getEndListener(EnterRoomFullScreenAnimView.this).onAnimEnd();
                }
            }
        };
    }

    public final SVGAImageView createSvgaView() {
        svgaView = new SVGAImageView(getContext());

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                DisplayUtils.getScreenWidth(), DisplayUtils.getScreenHeight());

        svgaView.setLayoutParams(params);
        // Plays once and clears the frame when it stops; onFinished then runs the shared cleanup.
        svgaView.setLoops(1);
        svgaView.setClearsAfterStop(true);
        svgaView.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {
                // removeAllViews drops this SVGAImageView, so each play starts with a fresh view.
                removeAllViews();
                setPlaying(EnterRoomFullScreenAnimView.this, false);
                if (getEndListener(EnterRoomFullScreenAnimView.this) != null) {
                    getEndListener(EnterRoomFullScreenAnimView.this).onAnimEnd();
                }
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onStep(int frame, double percentage) {

            }

            @Override
            public void onRepeat() {

            }
        });
        SVGAParser svgaParser = new SVGAParser(getContext());
        // With an empty url or the literal "null", or on MalformedURLException, no parse runs, so
        // the parse-error cleanup is posted instead: it runs after this view is added, resets
        // playing and calls onAnimEnd, so the next queued entrance can play.
        if (!TextUtils.isEmpty(url) && !"null".equals(url)) {
            try {
                Analytics.log("anim_svga_url-进房", url);
                svgaParser.decodeFromURL(new URL(url), createCallback(svgaView));
            } catch (MalformedURLException e) {
                e.printStackTrace();
                post(createCallback(svgaView)::onError);
            }
        } else {
            post(createCallback(svgaView)::onError);
        }
        return svgaView;
    }


    public boolean isPlaying() {
        return playing;
    }


    public void play(String url, String text) {
        // 播放svga动画资源
        playing = true;
        // playing is not checked here; a call made during playback adds another view beside the
        // first and replaces url and text.
        this.url = url;
        this.text = text;
        addSvgaView();
    }


    public final void addSvgaView() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // These MATCH_PARENT params replace the screen-size params set in createSvgaView when the
        // view is added.
        addView(createSvgaView(), layoutParams);
    }


    public void setAnimEndListener(OnAnimEndListener endListener) {
        this.endListener = endListener;
    }

    public static OnAnimEndListener getEndListener(EnterRoomFullScreenAnimView enterRoomAnimView) {
        return enterRoomAnimView.endListener;
    }

    public static void setPlaying(EnterRoomFullScreenAnimView enterRoomAnimView, boolean playing) {
        enterRoomAnimView.playing = playing;
    }

    public void stopAnim() {
        // Stops only the view that createSvgaView created most recently.
        if (svgaView != null) {
            svgaView.stopAnimation();
        }
    }

    public static String getText(EnterRoomFullScreenAnimView enterRoomAnimView) {
        return enterRoomAnimView.text;
    }
}

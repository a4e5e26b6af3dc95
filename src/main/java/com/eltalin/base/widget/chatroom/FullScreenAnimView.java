/*
 * Shows one full-screen gift effect at a time and takes it down when it ends. setup clears the
 * previous effect, marks the view active, starts a MAX_SHOW_MS timer and an optional sound, then
 * builds one child for the chosen effect: a TextureView for a video, a Glide-fed ImageView for a
 * gif, or an SVGAImageView for an SVGA. Each way an effect can end leads to finishAnim, mostly by
 * posting dismissTask: video completion or error, gif or SVGA end or failure, no effect given, or
 * the timer. The active flag lets only the first of these act; it releases both players, empties
 * and hides the view and posts the run event.
 */
package com.eltalin.base.widget.chatroom;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.rxbus.chatroom.GiftFullScreenAnimRunEvent;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.URL;

import app.util4.SvgaUtils;

/**
 * Full-screen gift effect: plays one effect at a time (an mp4 video, a gif played once, or an SVGA
 * with the dynamic texts of its config) with its optional sound. When the effect ends (or fails, or
 * runs past {@link #MAX_SHOW_MS}) the view empties and hides itself and posts
 * {@link GiftFullScreenAnimRunEvent}, on which the room plays the next queued effect.
 */
public class FullScreenAnimView extends FrameLayout {
    private static final String TAG = "FullScreenAnimView";
    /** Longest time one effect may hold the view. */
    public static final long MAX_SHOW_MS = 15000L;

    /**
     * Set by setup and cleared by cancelDismiss; finishAnim acts only while it is set, so when
     * several endings fire for one effect only the first hides the view and posts the event.
     */
    private boolean active = false;
    /**
     * Player for the optional sound, kept apart from the video's player so both can run at once;
     * released and nulled by releasePlayers.
     */
    private MediaPlayer soundPlayer;
    private MediaPlayer videoPlayer;
    /**
     * Wraps the TextureView's SurfaceTexture for the video player; releasePlayers releases it
     * after the player that draws into it.
     */
    private Surface videoSurface;
    /**
     * One shared Runnable, so the single removeCallbacks in cancelDismiss drops both the delayed
     * timer and any posted end of the effect.
     */
    private final Runnable dismissTask = this::finishAnim;

    public FullScreenAnimView(Context context) {
        this(context, null);
    }

    public FullScreenAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FullScreenAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** True while an effect is playing. */
    public boolean isActive() {
        return active;
    }

    /**
     * Plays one effect: the video when videoUrl is set, else the gif, else the SVGA (svgaConfig is
     * the JSON list of its dynamic texts); soundFile, when set, plays along.
     */
    public void setup(String giftName, String content, String gifPath, String svgaUrl, String soundFile,
                      String svgaConfig, String videoUrl) {
        // Stops any effect still playing, so its players are released and its timer can't end this
        // new one; this also clears active, which is set again below.
        cancelDismiss();
        removeAllViews();
        active = true;
        // Content is used when set; otherwise the gift name describes the view.
        setContentDescription(TextUtils.isEmpty(content) ? giftName : content);
        // Upper bound: if no end callback arrives within MAX_SHOW_MS, the timer ends the effect.
        postDelayed(dismissTask, MAX_SHOW_MS);
        // The sound is not tied to the effect's end; it stops only when the players are released.
        if (!TextUtils.isEmpty(soundFile)) {
            playSound(soundFile);
        }
        // Only one effect plays: the video wins over the gif, and the gif over the SVGA.
        if (!TextUtils.isEmpty(videoUrl)) {
            playVideo(videoUrl);
        } else if (!TextUtils.isEmpty(gifPath)) {
            playGif(gifPath);
        } else if (!TextUtils.isEmpty(svgaUrl)) {
            playSvga(svgaUrl, svgaConfig);
        } else {
            // Nothing to show: end at once, posted so the event goes out after setup has returned.
            post(dismissTask);
        }
    }

    /** Stops the current effect and its sound without moving on to the next one. */
    public void cancelDismiss() {
        // Removing dismissTask first keeps a pending timer from later ending whatever effect runs
        // next.
        removeCallbacks(dismissTask);
        releasePlayers();
        // With active false, an end callback of the stopped effect that still arrives does nothing
        // in finishAnim.
        active = false;
    }

    private void finishAnim() {
        // Already finished or cancelled: return, so a second ending can't post a second event.
        if (!active) {
            return;
        }
        cancelDismiss();
        removeAllViews();
        setVisibility(View.GONE);
        RxBus.getDefault().post(new GiftFullScreenAnimRunEvent(true));
    }

    private void playSound(String soundFile) {
        try {
            soundPlayer = new MediaPlayer();
            soundPlayer.setDataSource(soundFile);
            // Playback starts only when the asynchronous preparation below has finished.
            soundPlayer.setOnPreparedListener(MediaPlayer::start);
            // Returning true marks a sound error as handled, so a failed sound does not end the
            // visual effect.
            soundPlayer.setOnErrorListener((mp, what, extra) -> true);
            soundPlayer.prepareAsync();
        } catch (Exception e) {
            // A bad sound source only loses the sound; the effect still plays.
            Log.w(TAG, "sound failed: " + soundFile, e);
        }
    }

    private void playVideo(final String videoUrl) {
        // The player is made only once the TextureView's surface exists, in
        // onSurfaceTextureAvailable.
        TextureView textureView = new TextureView(getContext());
        textureView.setOpaque(false);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
                try {
                    videoPlayer = new MediaPlayer();
                    videoSurface = new Surface(surface);
                    videoPlayer.setSurface(videoSurface);
                    videoPlayer.setDataSource(videoUrl);
                    videoPlayer.setOnPreparedListener(MediaPlayer::start);
                    // The normal end of the video ends the effect at once.
                    videoPlayer.setOnCompletionListener(mp -> finishAnim());
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener.
                    videoPlayer.setOnErrorListener((mp, what, extra) -> {
                        finishAnim();
                        return true;
                    });
                    videoPlayer.prepareAsync();
                } catch (Exception e) {
                    // A failure while setting up, such as a bad data source, ends the effect right
                    // away.
                    Log.w(TAG, "video failed: " + videoUrl, e);
                    finishAnim();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
                // Returning true lets the TextureView release the SurfaceTexture itself once it is
                // destroyed.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
            }
        });
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void playGif(String gifPath) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        Glide.with(this).asGif().load(gifPath).listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                // Ends the effect on a later pass; returning false leaves Glide to handle the
                // failure as usual.
                post(dismissTask);
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                // One loop, so the gif ends and its end callback fires; an endless gif would hold
                // the view until the timer.
                resource.setLoopCount(1);
                resource.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                    @Override
                    public void onAnimationEnd(Drawable drawable) {
                        // Posted rather than run here, so the view is emptied outside the
                        // drawable's callback.
                        post(dismissTask);
                    }
                });
                // False lets Glide still set the drawable into the ImageView, which starts it.
                return false;
            }
        }).into(imageView);
    }

    private void playSvga(String svgaUrl, final String svgaConfig) {
        final SVGAImageView svgaView = new SVGAImageView(getContext());
        // With one loop and clear-after-stop, the SVGA plays once, leaves no last frame, then
        // calls onFinished.
        svgaView.setLoops(1);
        svgaView.setClearsAfterStop(true);
        svgaView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
            }

            @Override
            public void onFinished() {
                // Posting runs finishAnim on the UI thread whatever thread the callback comes on.
                post(dismissTask);
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onStep(int frame, double percentage) {
            }
        });
        addView(svgaView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        try {
            // new URL throws on a malformed address, which is caught below and ends the effect.
            new SVGAParser(getContext()).decodeFromURL(new URL(svgaUrl), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    // The config supplies the dynamic texts; when it yields no entity, the SVGA
                    // plays as stored.
                    SVGADynamicEntity dynamicEntity = SvgaUtils.parseParams(svgaConfig);
                    if (dynamicEntity != null) {
                        svgaView.setImageDrawable(new SVGADrawable(videoItem, dynamicEntity));
                    } else {
                        svgaView.setVideoItem(videoItem);
                    }
                    svgaView.startAnimation();
                }

                @Override
                public void onError() {
                    // Download or parse failure ends the effect.
                    post(dismissTask);
                }
            });
        } catch (Exception e) {
            Log.w(TAG, "svga failed: " + svgaUrl, e);
            post(dismissTask);
        }
    }

    /**
     * Each release is wrapped so one failing player can't keep the other from being released; the
     * fields are nulled so a second call does nothing.
     */
    private void releasePlayers() {
        if (soundPlayer != null) {
            try {
                soundPlayer.release();
            } catch (Exception ignored) {
            }
            soundPlayer = null;
        }
        if (videoPlayer != null) {
            try {
                videoPlayer.release();
            } catch (Exception ignored) {
            }
            videoPlayer = null;
        }
        if (videoSurface != null) {
            videoSurface.release();
            videoSurface = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching stops the players and the timer; finishAnim is never reached, so no run event
        // is posted.
        cancelDismiss();
        super.onDetachedFromWindow();
    }
}

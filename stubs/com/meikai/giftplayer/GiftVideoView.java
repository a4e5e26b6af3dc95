// Stand-in for the alpha-video gift player (not served): a view that plays the video from a URL with the platform
// MediaPlayer on a TextureView, and reports errors and the end to the listeners the app sets.
package com.meikai.giftplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

/**
 * setVideoByUrl first releases any earlier player through I() and then builds a fresh MediaPlayer,
 * while the TextureView callbacks attach or detach the surface, so the player gets it whether the
 * texture or the player comes first. The prepared callback starts a player only while it is still
 * the one held in mediaPlayer, so a replaced player never starts. An exception during setup goes
 * to the error listener, and when no listener claims it, the ended listener is told instead.
 * Detaching from the window releases the player.
 */
public class GiftVideoView extends FrameLayout {

    /** Told when the video has played to its end. */
    public interface g_2 {
        void a();
    }

    private final TextureView textureView;
    private MediaPlayer mediaPlayer;
    private Surface surface;
    private MediaPlayer.OnErrorListener onErrorListener;
    private g_2 onVideoEndedListener;
    private String videoUrl;

    public GiftVideoView(Context context) {
        this(context, null);
    }

    public GiftVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textureView = new TextureView(context);
        textureView.setOpaque(false);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                surface = new Surface(texture);
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(null);
                }
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnVideoEndedListener(g_2 listener) {
        onVideoEndedListener = listener;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /** Starts playing the video at url; a bad source is reported to the error listener. */
    public void setVideoByUrl(String url) {
        I();
        videoUrl = url;
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mediaPlayer == mp) {
                    mp.start();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (onVideoEndedListener != null) {
                    onVideoEndedListener.a();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return onErrorListener != null && onErrorListener.onError(mp, what, extra);
            }
        });
        try {
            if (surface != null) {
                player.setSurface(surface);
            }
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            boolean handled = onErrorListener != null && onErrorListener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            if (!handled && onVideoEndedListener != null) {
                onVideoEndedListener.a();
            }
        }
    }

    /** Stops and releases the player. */
    public void I() {
        MediaPlayer player = mediaPlayer;
        mediaPlayer = null;
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
                // not started yet
            }
            player.release();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        I();
        super.onDetachedFromWindow();
    }
}

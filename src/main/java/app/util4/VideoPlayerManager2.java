/*
 * Keeps one ExoPlayer-backed PlayerView per caller-chosen key, with media read through a shared
 * on-disk cache. initCache builds a SimpleCache with least-recently-used eviction, wrapped in
 * CacheDataSource and ProgressiveMediaSource factories that every player shares. On the first
 * request for a key, getPlayerView creates a muted, looping view that starts playing; later
 * requests reuse the same view and player with a new URL. pause and resume act on views in the
 * map, and release frees a key's player and drops the key.
 */
package app.util4;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.google.android.exoplayer2.ui.PlayerView;
import com.eltalin.base.R;

import app.config.AppGlobals;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.MediaItem;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;

public class VideoPlayerManager2 {

    public Context appContext;
    /**
     * A ConcurrentHashMap lets pause() iterate keys while other threads add or remove views.
     */
    public Map<String, PlayerView> playerViews = new ConcurrentHashMap<>();
    /**
     * Set by init, or by the first getInstance call using AppGlobals.context.
     */
    public static VideoPlayerManager2 instance;
    public com.google.android.exoplayer2.upstream.cache.Cache cache;
    public com.google.android.exoplayer2.upstream.cache.CacheDataSource.Factory cacheSourceFactory;
    public ProgressiveMediaSource.Factory mediaSourceFactory;

    public static VideoPlayerManager2 getInstance() {
        if (instance == null)
            init(AppGlobals.context);
        return instance;
    }

    /**
     * Keeps the application context so players do not hold an Activity. The cache is built here,
     * so mediaSourceFactory is ready before any bindSource call.
     */
    public VideoPlayerManager2(Context context) {
        appContext = context.getApplicationContext();
        initCache();
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new VideoPlayerManager2(context);
        }
    }

    /**
     * 绑定视频源
     */
    public final void bindSource(PlayerView playerView, String url, com.google.android.exoplayer2.ExoPlayer player) {
        MediaItem mediaItem = MediaItem.fromUri(url);
        playerView.setPlayer(player);
        player.setMediaSource(mediaSourceFactory.createMediaSource(mediaItem));
        player.prepare();
    }

    public final com.google.android.exoplayer2.ExoPlayer createPlayer(String key) {
        new StringBuilder().append("创建Player == ").append(key);
        // Buffer durations in milliseconds: keep at least 30 s and at most 60 s buffered, start
        // after 1.5 s, and resume after a rebuffer once 2 s are ready.
        com.google.android.exoplayer2.ExoPlayer player = new com.google.android.exoplayer2.ExoPlayer.Builder(appContext)
                .setLoadControl(new com.google.android.exoplayer2.DefaultLoadControl.Builder().setBufferDurationsMs(30 * 1000, 60 * 1000, 1500, 2000).build())
                .build();
        return player;
    }

    public com.google.android.exoplayer2.ExoPlayer playVideo(PlayerView playerView, String url, String key) {
        com.google.android.exoplayer2.ExoPlayer player = createPlayer(key);
        // REPEAT_MODE_ALL loops the single media item without end.
        player.setRepeatMode(com.google.android.exoplayer2.Player.REPEAT_MODE_ALL);
        bindSource(playerView, url, player);
        return player;
    }

    /**
     * For a new key, this inflates a detached view, plays it muted, and stores it under the key.
     * For an existing key, the same player is stopped and reloaded with the new URL, and the
     * context argument goes unused. Synchronized with release so a key is not created and freed at
     * the same moment.
     */
    public synchronized PlayerView getPlayerView(Context context, String url, String key) {
        PlayerView playerView = this.playerViews.get(key);
        if(playerView == null) {
            new StringBuilder().append("创建 playerView  =").append(key);
            playerView = (PlayerView) LayoutInflater.from(context).inflate(R.layout.layout_player_view, null);
            playerView.setResizeMode(4);
            playerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            com.google.android.exoplayer2.ExoPlayer player = playVideo(playerView, url, key);

            playerView.setPlayer(player);
            // New views start silent and play as soon as the player has enough buffered.
            player.setVolume(0.0F);
            player.setPlayWhenReady(true);
            playerViews.put(key, playerView);
        }else {
            com.google.android.exoplayer2.ExoPlayer palyer = (com.google.android.exoplayer2.ExoPlayer) playerView.getPlayer();
            palyer.pause();
            palyer.stop();
            palyer.setMediaSource(mediaSourceFactory.createMediaSource(MediaItem.fromUri(url)));
            palyer.prepare();
            palyer.setPlayWhenReady(true);
        }
        return playerView;
    }

    public final void initCache() {
        File cacheDir = new File(appContext.getCacheDir(), "video_cache");
        // Eviction limit is 1000 × 1024 × 1024 = 1,048,576,000 bytes. ExoPlayer allows only one
        // SimpleCache per folder at a time, so a second VideoPlayerManager2 in the same process
        // would fail here.
        cache = new com.google.android.exoplayer2.upstream.cache.SimpleCache(cacheDir, new com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor(1000 * 1024 * 1024L));
        cacheSourceFactory = new com.google.android.exoplayer2.upstream.cache.CacheDataSource.Factory()
                .setCache(cache)
                .setUpstreamDataSourceFactory(new com.google.android.exoplayer2.upstream.DefaultDataSourceFactory(appContext, "VideoApp"));
        mediaSourceFactory = new ProgressiveMediaSource.Factory(cacheSourceFactory);
    }

    // Pauses every playing video (the main screen leaving the feed)
    public void pause() {
        // Keys are iterated live, so views added or removed during the loop may or may not be
        // paused.
        for (String key : playerViews.keySet()) {
            pause2(key);
        }
    }

    /** Pauses the video shown under the key. */
    public void pause(String key) {
        pause2(key);
    }

    /**
     * Pauses only a playing player; the view keeps it, so resume can continue from the same
     * position.
     */
    public void pause2(String key){
        PlayerView playerView = playerViews.get(key);
        if(playerView != null && playerView.getPlayer() != null) {
            if(playerView.getPlayer().isPlaying()){
                playerView.getPlayer().pause();
            }
        }
    }

    /**
     * Stops and releases the player, then removes the key so the next getPlayerView for that key
     * inflates a fresh view. The view itself is not detached from any parent here.
     */
    public synchronized void release(String key) {
        new StringBuilder().append("释放 player 和 playerView = ").append(key);
        PlayerView playerView = this.playerViews.get(key);
        if (playerView != null) {
            com.google.android.exoplayer2.ExoPlayer player = (com.google.android.exoplayer2.ExoPlayer) playerView.getPlayer();
            player.pause();
            player.stop();
            player.release();
            playerViews.remove(key);
        }
    }

    /**
     * Calls play() only when the player is not already playing; unknown keys do nothing.
     */
    public void resume(String key){
        PlayerView playerView = playerViews.get(key);
        if(playerView != null && playerView.getPlayer() != null){
            if(!playerView.getPlayer().isPlaying()){
                playerView.getPlayer().play();
            }
        }
    }

}

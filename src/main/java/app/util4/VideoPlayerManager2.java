package app.util4;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.google.android.exoplayer2.ui.PlayerView;
import com.eltalin.base.R;

import app.config.AppGlobals;
import i1.i3_2;
import i1.x1_2;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import k2.ProgressiveMediaSource;

public class VideoPlayerManager2 {

    public Context appContext;
    public Map<String, PlayerView> playerViews = new ConcurrentHashMap<>();
    public static VideoPlayerManager2 instance;
    public e3.a cache;
    public e3.c_2.c_3 cacheSourceFactory;
    public ProgressiveMediaSource.b_2 mediaSourceFactory;

    public static VideoPlayerManager2 getInstance() {
        if (instance == null)
            init(AppGlobals.context);
        return instance;
    }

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
    public final void bindSource(PlayerView playerView, String url, i1.t_2 player) {
        x1_2 mediaItem = x1_2.c(url);
        playerView.setPlayer(player);
        player.a(mediaSourceFactory.b(mediaItem));
        player.prepare();
    }

    public final i1.t_2 createPlayer(String key) {
        new StringBuilder().append("创建Player == ").append(key);
        i1.t_2 player = new i1.t_2.b_2(appContext)
                .m(new i1.m_2.a().b(30 * 1000, 60 * 1000, 1500, 2000).a())
                .f();
        return player;
    }

    public i1.t_2 playVideo(PlayerView playerView, String url, String key) {
        i1.t_2 player = createPlayer(key);
        player.setRepeatMode(2);
        bindSource(playerView, url, player);
        return player;
    }

    public synchronized PlayerView getPlayerView(Context context, String url, String key) {
        PlayerView playerView = this.playerViews.get(key);
        if(playerView == null) {
            new StringBuilder().append("创建 playerView  =").append(key);
            playerView = (PlayerView) LayoutInflater.from(context).inflate(R.layout.layout_player_view, null);
            playerView.setResizeMode(4);
            playerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            i3_2 player = playVideo(playerView, url, key);

            playerView.setPlayer(player);
            player.e(0.0F);
            player.m(true);
            playerViews.put(key, playerView);
        }else {
            i1.t_2 palyer = (i1.t_2) playerView.getPlayer();
            palyer.pause();
            palyer.stop();
            palyer.a(mediaSourceFactory.b(x1_2.c(url)));
            palyer.prepare();
            palyer.m(true);
        }
        return playerView;
    }

    public final void initCache() {
        File cacheDir = new File(appContext.getCacheDir(), "video_cache");
        cache = new e3.r_2(cacheDir, new e3.p_2(1000 * 1024 * 1024L));
        cacheSourceFactory = new e3.c_2.c_3()
                .d(cache)
                .e(new d3.t_2(appContext, "VideoApp"));
        mediaSourceFactory = new ProgressiveMediaSource.b_2(cacheSourceFactory);
    }

    public void pause2(String key){
        PlayerView playerView = playerViews.get(key);
        if(playerView != null && playerView.getPlayer() != null) {
            if(playerView.getPlayer().isPlaying()){
                playerView.getPlayer().pause();
            }
        }
    }

    public synchronized void release(String key) {
        new StringBuilder().append("释放 player 和 playerView = ").append(key);
        PlayerView playerView = this.playerViews.get(key);
        if (playerView != null) {
            i1.t_2 player = (i1.t_2) playerView.getPlayer();
            player.pause();
            player.stop();
            player.release();
            playerViews.remove(key);
        }
    }

    public void resume(String key){
        PlayerView playerView = playerViews.get(key);
        if(playerView != null && playerView.getPlayer() != null){
            if(!playerView.getPlayer().isPlaying()){
                playerView.getPlayer().play();
            }
        }
    }

}

/*
 * Wraps one MediaPlayer created in the constructor and exposes guarded play, pause, stop, seek and
 * position calls. setupPlayback sets the data source and installs listeners that forward
 * preparation to IplayVideo.prepare and seek completion to IplayVideo.finish. It then prepares
 * synchronously, so setIplayVideo has to be called first. After releasePlayer the field is null,
 * and the guarded methods return 0 or false, or do nothing.
 */
package com.eltalin.base.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;

/**
 * 视频播放管理器
 */
public class VideoPlayerManager {

	/**
	 * Callbacks driven by setupPlayback's listeners: prepare after preparation and finish after
	 * each completed seek.
	 */
	public interface IplayVideo {
		void prepare();

		void finish();
	}

	private IplayVideo iplayVideo;
	private MediaPlayer player;

	public VideoPlayerManager() {
		player = new MediaPlayer();
	}

	public int getCurrentPosition() {
		if (player == null)
			return 0;
		return player.getCurrentPosition();
	}

	public int getDuration() {
		if (player == null)
			return 0;
		return player.getDuration();
	}

	public MediaPlayer getMediaPlyer() {
		return player;
	}

	public MediaPlayer getPlayer() {
		return player;
	}

	/**
	 * return true if it is playing
	 */
	public boolean isPlaying() {
		if (player == null)
			return false;
		return player.isPlaying();
	}

	public void pausePlaying() {
		if (player == null)
			return;
		player.pause();
	}

	public void releasePlayer() {
		if (player != null) {
			try {
				player.release();
				// Nulling the field after release makes every guarded method treat the manager as
				// released.
				player = null;
				setDisplay(null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * seek to
	 * 
	 * @param msec
	 */
	public void seekTo(int msec) {
		if (player == null)
			return;
		// Clamps the target into 0..duration: with a 60000 ms clip, -500 seeks to 0, 75000 seeks
		// to 60000 and 30000 is used as is.
		if (msec < 0) {
			player.seekTo(0);
		} else if (msec > getDuration()) {
			player.seekTo(getDuration());
		} else {
			player.seekTo(msec);
		}
	}

	/**
	 * 配置surfaceview
	 * 
	 * @param holder
	 */
	public void setDisplay(SurfaceHolder holder) {
		if (holder != null && player != null) {
			player.setDisplay(holder);
		}
	}

	public void setIplayVideo(IplayVideo iplayVideo) {
		this.iplayVideo = iplayVideo;
	}

	public void setupPlayback(Context context, String path) {
		setupPlayback(context, path, false);
	}

	/**
	 * begin play
	 */
	public void startPlaying() {
		if (player != null)
			player.start();
	}

	/**
	 * stop play
	 */
	public void stopPlaying() {
		try {
			// Stops only a player that is playing; an IllegalStateException from a player in the
			// wrong state is swallowed.
			if (player != null && player.isPlaying()) {
				player.stop();
			}
		} catch (IllegalStateException e) {
		}

	}

	public void setupPlayback(Context context, String path, boolean looping) {
		try {
			if (path.startsWith("content://")) {
				player.setDataSource(context, Uri.parse(path));
			} else {
				player.setDataSource(path);
			}
			player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer arg0) {
					iplayVideo.prepare();
				}
			});

			player.setOnErrorListener(new MediaPlayer.OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					// Returning false reports the error as not handled by this listener.
					return false;
				}
			});
			player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {

				@Override
				public void onSeekComplete(MediaPlayer arg0) {
					iplayVideo.finish();
				}
			});

			player.setLooping(looping);
			player.prepare();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

/*
 * Receives DownloadManager2 results for one KTV download and relays them to the caller's
 * DownloadListener and, for songs, to RxBus; zip downloads are handed to an UnzipCallback that
 * finishes the report.
 */
package app.chatroom3;

import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.rxbus.chatroom.KtvDownloadCompleteEvent;
import com.eltalin.guaizhu.pbase.util.ToastUtil;

import app.download.DownloadManager2;

/**
 * 流程说明
 * 1. downloadFile下载文件成功后，判断是否是zip文件，如果是，就尝试解压
 * 2. unzipWithCallback解压文件成功后，回调监听器；如果是歌曲，通过RxBus发送KtvDownloadCompleteEvent事件
 */
public class SongDownloadCallback implements DownloadManager2.DownloadCallback {
    public final String url;
    public final String savePath;
    /**
     * May be null; each use is guarded, both here and in UnzipCallback.
     */
    public final KtvSongManager.DownloadListener listener;
    public final boolean isSong;
    public final KtvSongManager songManager;

    public SongDownloadCallback(KtvSongManager songManager, String url, String savePath, KtvSongManager.DownloadListener listener, boolean isSong) {
        this.songManager = songManager;
        this.url = url;
        this.savePath = savePath;
        this.listener = listener;
        this.isSong = isSong;
    }

    /**
     * Only songs show a failure toast; the listener gets no error call.
     */
    @Override
    public void onError(Throwable throwable) {
        if (isSong) {
            ToastUtil.showMessage("歌曲下载失败");
        }
        KtvSongManager.getTag(songManager);
        // 仅构建日志文本，未输出
        new StringBuilder().append("downloadFile - error 音乐文件下载 异常 - ").append(throwable.getMessage());
    }

    @Override
    public void onComplete(String path) {

        // The zip test looks at the url, not the saved path, so a url ending in .zip is unzipped
        // into savePath whatever name the file was saved under.
        if (url.endsWith(".zip")) {
            DownloadManager2.unzipWithCallback(path, savePath, new UnzipCallback(this, path));
        } else {
            if (listener != null) {
                listener.onFinished(path);
            }
            if (isSong) {
                KtvSongManager.getTag(songManager);
                RxBus.getDefault().post(new KtvDownloadCompleteEvent(path));
            }
        }

        KtvSongManager.getTag(songManager);
        // 仅构建日志文本，未输出
        new StringBuilder().append("downloadFile - completed 音乐文件下载 解压成功 -  path:").append(savePath).append(",isSong=").append(isSong);

    }


    @Override
    public void progress(long current, long total) {
        // Integer percentage; for example, 512 of 2048 bytes gives 25 and the text "25%". The
        // calculation assumes total is above zero.
        long percentage = current * 100 / total;
        if (listener != null) {
            listener.onProgress(percentage + "%");
        }
        // Songs post a progress event only at whole tens (0, 10, up to 100), and again on each
        // further callback that lands on the same ten.
        if (isSong && percentage % 10 == 0) {
            RxBus.getDefault().post(new KtvDownloadCompleteEvent(1, percentage + "%"));
        }
    }
}

/*
 * Finishes a zipped KTV download once unzipping succeeds, reporting a path derived from the
 * downloaded zip.
 */
package app.chatroom3;

import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.rxbus.chatroom.KtvDownloadCompleteEvent;

import app.util.ZipUtil;

public class UnzipCallback implements ZipUtil.OnUnzipListener {
    public final String filePath;
    public final SongDownloadCallback parent;

    public UnzipCallback(SongDownloadCallback parent, String path) {
        this.parent = parent;
        filePath = path;
    }

    @Override
    public void onError() {

    }

    @Override
    public void onComplete() {
        if (parent.listener != null) {
            // The reported path is the downloaded file's path with ".zip" swapped for ".xml", so
            // /d/song.zip becomes /d/song.xml, not a path under savePath.
            parent.listener.onFinished(filePath.replace(".zip", ".xml"));
        }
        if (parent.isSong) {
            KtvSongManager.getTag(parent.songManager);
            RxBus.getDefault().post(new KtvDownloadCompleteEvent(filePath.replace(".zip", ".xml")));
        }
    }

}

/*
 * Video media item that also records its file size. getType always answers Video, whatever setType
 * stored, while toString still reads the stored type field.
 */
package app.media;

/**
 * <pre>
 *     desc   : 视频数据类
 * </pre>
 */
public class VideoMediaItem extends MediaItem {

    public long fileSize;

    public VideoMediaItem(String path, String title, String caption, long duration, long fileSize) {
        super(path, title, caption, duration);
        this.fileSize = fileSize;
    }

    public long getFileSize() {
        return fileSize;
    }

    @Override
    public MediaType getType() {
        return MediaType.Video;
    }
}

/*
 * Describes one media file by path, title, caption and duration, with a MediaType that tells an
 * image from a video. The constructor does not set the type, so it stays null until setType is
 * called. toString reports "image" only for Image and "video" in every other case, including when
 * no type is set.
 */
package app.media;

import androidx.annotation.NonNull;

/**
 * <pre>
 *     desc   : 媒体数据类
 * </pre>
 */
public class MediaItem {
    public enum MediaType {
        Image(0),
        Video(1);

        /**
         * Numeric code of the type: 0 for Image, 1 for Video.
         */
        public final int value;

        MediaType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public String path;
    public String title;
    public String caption;
    public long duration;
    public MediaType type;

    public MediaItem(@NonNull String path, String title, String caption, long duration) {
        this.path = path;
        this.title = title;
        this.caption = caption;
        this.duration = duration;
    }


    public long getDuration() {
        return duration;
    }

    public String getPath() {
        return path;
    }

    public void setType(MediaType mediaType) {
        this.type = mediaType;
    }

    public MediaType getType() {
        return type;
    }

    @Override
    public String toString() {
        if (type == MediaType.Image) {
            return "{mediaType: image, mediaPath: " + path + "}";

        } else {
            return "{mediaType: video, mediaPath: " + path + "}";

        }
    }
}

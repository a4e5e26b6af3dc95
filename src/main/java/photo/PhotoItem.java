package photo;

import java.io.Serializable;

/**
 * One picture for the photo browser: its URL, optionally the thumbnail already loaded for it
 * (shown while the full picture loads) and whether the URL is used as given (useRawUrl) rather
 * than resized. type -1 marks the "add picture" cell of a picture grid.
 */
public class PhotoItem implements Serializable {
    public String url;
    public String thumbnail;
    public boolean useRawUrl;
    public int type;

    public PhotoItem() {
    }

    public PhotoItem(String url) {
        this.url = url;
    }

    public PhotoItem(String url, String thumbnail) {
        this.url = url;
        this.thumbnail = thumbnail;
    }

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getThumbnail() { return thumbnail; }
    public void setThumbnail(String thumbnail) { this.thumbnail = thumbnail; }
    public boolean isUseRawUrl() { return useRawUrl; }
    public void setUseRawUrl(boolean useRawUrl) { this.useRawUrl = useRawUrl; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
}

package reportentity;

/**
 * One tile of the report screen's evidence photos: type -1 is the "add" tile, 0 an uploaded
 * photo with its uploaded url and local path.
 */
public class ReportPhoto {

    public int type;

    public String url;

    public String path;

    public ReportPhoto(int type, String url, String path) {
        this.type = type;
        this.url = url;
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }
}

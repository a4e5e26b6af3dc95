package app.analytics;

/**
 * Tracking description of one page: the event sent when it is entered, the event sent when it is
 * left (carrying the time spent on it) and the page name sent with both. The page name also serves
 * as the page id. A copy made when a page pauses also carries the class name and the duration.
 */
public class PageEntry {
    private String enterEvent;
    private String durationEvent;
    private String pageName;
    private String className;
    private double duration;// 秒
    private long enterTime;

    public PageEntry() {
    }

    /**
     * A page that is only named: no enter or leave event is sent for it.
     */
    public PageEntry(String pageName) {
        this.pageName = pageName;
    }

    public PageEntry(String enterEvent, String durationEvent, String pageName) {
        this.enterEvent = enterEvent;
        this.durationEvent = durationEvent;
        this.pageName = pageName;
    }

    public String getEnterEvent() {
        return enterEvent;
    }

    public void setEnterEvent(String enterEvent) {
        this.enterEvent = enterEvent;
    }

    public String getDurationEvent() {
        return durationEvent;
    }

    public void setDurationEvent(String durationEvent) {
        this.durationEvent = durationEvent;
    }

    /**
     * The leave event is the one that carries the duration.
     */
    public String getLeaveEvent() {
        return durationEvent;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getPageId() {
        return pageName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public long getEnterTime() {
        return enterTime;
    }

    public void setEnterTime(long enterTime) {
        this.enterTime = enterTime;
    }
}

/*
 * Holds a named string value with lock, activity and timestamp fields.
 */
package app.model2;

public class TagInfo {

    public String name;
    public String value;
    public boolean locked;
    public long timestamp;
    public boolean active;

    public String getValue() {
        return value;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getName() {
        return name;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * Only name and value are set; locked and active start false and timestamp 0 until assigned
     * directly.
     */
    public TagInfo(String name, String value) {
        this.name = name;
        this.value = value;
    }
}

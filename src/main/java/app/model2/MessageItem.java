/*
 * Holds one row's data. The constructors store the second string in the getDetail field, which
 * getDetailText reads, and the last string in the getSubtitle field, which getSubtitle, getValue
 * and code() all read; getDetail() instead returns the separate detail field.
 */
package app.model2;

public class MessageItem {
    public int code;
    public String getDetail;
    public String getSubtitle;
    public String detail;
    public boolean getCode;

    public boolean flagged;

    public String getSubtitle() {
        return getSubtitle;
    }

    public String getDetail() {
        return detail;
    }

    public int getCode() {
        return code;
    }

    public String getLabel;

    public String getLabel() {
        return getLabel;
    }

    public String getDetailText() {
        return getDetail;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public boolean isCodeSet() {
        return getCode;
    }

    /** The row's value (the constructors' last string, or what setIconUrl set). */
    public String code() {
        return getSubtitle;
    }

    public String getValue() {
        return getSubtitle;
    }

    /** True hides the row's required marker. */
    public boolean flagged() {
        return flagged;
    }

    /** True when the row can't be edited now (getCode false), which hides its arrow. */
    public boolean detail() {
        return !getCode;
    }

    /**
     * Only this constructor takes getCode from the caller; the other two set it true, so their
     * rows report detail() as false.
     */
    public MessageItem(int code, String detaila, boolean getCode, String getLabel, String getDetail) {
        this.code = code;
        this.getDetail = detaila;
        this.getCode = getCode;
        this.getLabel = getLabel;
        this.getSubtitle = getDetail;
    }

    public MessageItem(int code, String detail, String getLabel, String getDetail) {
        this.code = code;
        this.getDetail = detail;
        this.getCode = true;
        this.getLabel = getLabel;
        this.getSubtitle = getDetail;
    }

    /**
     * Same as the four-argument form, but also sets flagged.
     */
    public MessageItem(int code, String detaila, String getLabel, String getDetail, boolean flagged) {
        this.code = code;
        this.getDetail = detaila;
        this.getCode = true;
        this.getLabel = getLabel;
        this.getSubtitle = getDetail;
        this.flagged = flagged;
    }

    /**
     * Replaces the value string read by getSubtitle, getValue and code(), and returns this for
     * chaining.
     */
    public MessageItem setIconUrl(String iconUrl) {
        this.getSubtitle = iconUrl;
        return this;
    }
}

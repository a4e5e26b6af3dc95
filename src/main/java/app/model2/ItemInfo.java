/*
 * Holds one selectable row: an int read through getCode, a label, and a string read through
 * getSummary, plus selected, hidden and enabled flags.
 */
package app.model2;

public class ItemInfo {
    public int summary;
    public String label;
    public String code;
    public boolean selected;
    public boolean hidden;
    public boolean enabled;

    public String getSummary() {
        return code;
    }

    public ItemInfo(int summary, String label, String code) {
        this.summary = summary;
        this.label = label;
        this.code = code;
        this.enabled = true;
    }

    public int getCode() {
        return summary;
    }

    public String getLabel() {
        return label;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Returns this so calls can be chained after construction.
     */
    public ItemInfo setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }

    /**
     * Builds a disabled row with an empty string; the boolean goes into hidden, not selected.
     */
    public ItemInfo(int summary, String label, boolean selected) {
        this.summary = summary;
        this.label = label;
        this.code = "";
        this.hidden = selected;
        this.enabled = false;
    }
}

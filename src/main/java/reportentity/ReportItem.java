package reportentity;

/**
 * One report reason of the report screen: its text and whether the user picked it.
 */
public class ReportItem {

    public String name;

    public boolean selected;

    public ReportItem(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    /** The reason's text, as the chip shows it. */
    public String getText() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

/*
 * Holds a selected flag and two int values set at construction; only the flag has a setter. The
 * constructor stores selectedValue as firstValue and type as secondValue.
 */
package app.selection;

public class SelectableItem {
    public boolean selected;
    public int firstValue;
    public int secondValue;

    public SelectableItem(boolean selected, int selectedValue, int type) {
        this.selected = selected;
        this.firstValue = selectedValue;
        this.secondValue = type;
    }

    public int getFirstValue() {
        return firstValue;
    }

    public int getSecondValue() {
        return secondValue;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

package app.widget.wheel;

/**
 * Told the index a WheelView settled on after a scroll, fling or click.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}

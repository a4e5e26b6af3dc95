package app.adapter;

/**
 * Marks a list adapter whose items the screen listens to for taps (through the adapter's item
 * click listener).
 */
public interface ClickableItems {
}

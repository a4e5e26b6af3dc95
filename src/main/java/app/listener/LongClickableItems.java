package app.listener;

/**
 * Marks a list adapter whose items the screen listens to for long presses (through the adapter's
 * item long-click listener).
 */
public interface LongClickableItems {
}

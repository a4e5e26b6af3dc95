package app.util;

/**
 * The in-memory hand-over store under the name its readers use: objects put into
 * {@link StaticStore} by one screen are read (and removed) here by the next, through the same map.
 */
public class SpHelper extends StaticStore {
}

package game.draw;

import java.util.List;

/**
 * The painter (uid) picks one of the words within countdown seconds.
 */
public class PaintSelectBean {
    public String uid;
    public List<String> words;
    public int countdown;
}

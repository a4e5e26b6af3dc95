package game.draw;

/**
 * The painter (uid) draws: the painter sees the answer, the others the tip.
 */
public class PaintQuestionBean {
    public String uid;
    public String answer;
    public String tip;
    public int countdown;
}

package game.draw;

/**
 * A player's guess: type 1 right (score gained), type 2 wrong (answer shows the guess).
 */
public class GuessDrawScoreBean {
    public String uid;
    public int type;
    public int score;
    public String answer;

    public int getScore() {
        return score;
    }

    public String getAnswer() {
        return answer;
    }
}

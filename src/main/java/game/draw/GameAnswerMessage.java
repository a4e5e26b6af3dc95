package game.draw;

/**
 * The right answer of a finished round.
 */
public class GameAnswerMessage {
    public String answer;

    public String getAnswer() {
        return answer;
    }
}

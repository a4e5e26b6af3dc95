/*
 * Callbacks for one round of the drawing game, from the ready countdown through word selection,
 * painting and guesses to the final player list.
 */
package game.draw;

import java.util.List;

import game.model.GamePlayer;

/**
 * Round events of the guess-the-drawing game.
 */
public interface GuessDrawListener {
    void onReady(int duration);

    void onSelect(PaintSelectBean paintSelectBean);

    void onPaint(PaintQuestionBean paintQuestionBean);

    /**
     * Called for each guess; the bean's type tells a right guess from a wrong one.
     */
    void onPlayerAnswer(GuessDrawScoreBean scoreBean);

    void onRightAnswer(GameAnswerMessage gameAnswerMessage);

    void onGameOver(List<GamePlayer> gamePlayers);
}

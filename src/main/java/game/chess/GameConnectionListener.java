package game.chess;

/**
 * Game events of a five-in-a-row table for the room screen.
 */
public interface GameConnectionListener {
    /**
     * A move was made: the side whose turn it is now and the seconds it has.
     */
    void onStep(int action, int seconds);

    /**
     * The black and the white player; null where the seat is empty.
     */
    void onPlayersChanged(GameMove black, GameMove white);

    void onCountdown(int seconds);

    void onWinner(String uid, int action);
}

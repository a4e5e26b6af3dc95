/*
 * Holds the status parsed from command 1, namely whether the game has started, its type and its
 * player count, with 0 used for missing fields.
 */
package game.client;

public class GameState {
    public boolean gameStarted;
    public Integer gameType;
    public Integer playerNum;

    public Integer getGameType() {
        return gameType;
    }

    public boolean isGameStarted() {
        return gameStarted;
    }

    public void setPlayerNum(Integer num) {
        playerNum = num;
    }

    public void setGameType(Integer num) {
        gameType = num;
    }

    public void setGameStarted(boolean flag) {
        gameStarted = flag;
    }
}

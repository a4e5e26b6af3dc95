package game.chess;

/**
 * One stone on the five-in-a-row board: cell x, y and the side that placed it (0 black, 1 white).
 */
public class ChessPiece {
    public int x;
    public int y;
    public int action;

    public ChessPiece() {
    }

    public ChessPiece(int x, int y, int action) {
        this.x = x;
        this.y = y;
        this.action = action;
    }
}

package game.chess;

import java.util.List;

/**
 * Board events for the board view.
 */
public interface ChessListener {
    void onPieceAdded(ChessPiece piece);

    void onPiecesAdded(List<ChessPiece> pieces);

    void onPieceRemoved(ChessPiece piece);

    void onWin(List<ChessPiece> pieces);

    /**
     * The side whose turn it is now.
     */
    void onActionChanged(int action);
}

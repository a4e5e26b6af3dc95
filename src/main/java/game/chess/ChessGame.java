/*
 * Carries five-in-a-row traffic for one game handler. The constructor sets gameType 3 and keeps
 * the table listener, and setListener adds the board listener. Every outgoing action ends in
 * sendOperation, which drops it when no client is attached or the socket is down; otherwise it
 * writes the operator into the body and sends it inside the client's message envelope. Incoming
 * text goes through parseMessage, which reads the command and hands parsed pieces and players to
 * whichever listeners are set; when a listener is null, its callbacks are skipped.
 */
package game.chess;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import game.client.GameMessageBase;

/**
 * Five-in-a-row over the game socket (msgType 3). Operations go out as body.operator; incoming
 * messages carry a command and a body:
 * 1 a stone placed (x, y, action, next, countdown), 2 the whole board (pieces, next),
 * 3 the players (black, white), 4 a countdown (seconds), 5 the winner (uid, action, pieces),
 * 6 a stone taken back (x, y, action).
 */
public class ChessGame extends GameMessageBase {

    /**
     * These are the operator codes written to body.operator. Only place (x, y, action) and sit
     * down (action) carry extra fields.
     */
    public static final int OP_PLACE = 1;
    public static final int OP_SIT_DOWN = 2;
    public static final int OP_STAND_UP = 3;
    public static final int OP_START = 4;
    public static final int OP_RESET = 5;
    public static final int OP_BOARD = 6;
    public static final int OP_STATUS = 7;
    public static final int OP_STEPS = 8;

    public GameConnectionListener connectionListener;
    public ChessListener listener;

    public ChessGame(GameConnectionListener connectionListener) {
        // buildMessage uses this to stamp outgoing messages with this game's msgType.
        gameType = 3;
        this.connectionListener = connectionListener;
    }

    public void setListener(ChessListener listener) {
        this.listener = listener;
    }

    public void placePiece(ChessPiece piece) {
        JSONObject body = new JSONObject();
        try {
            body.put("x", piece.x);
            body.put("y", piece.y);
            body.put("action", piece.action);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The action text only labels the log line.
        sendOperation(OP_PLACE, body, "落子");
    }

    public void sitDown(int action) {
        JSONObject body = new JSONObject();
        try {
            body.put("action", action);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendOperation(OP_SIT_DOWN, body, "坐下");
    }

    public void standUp() {
        sendCommand(OP_STAND_UP);
    }

    public void startGame() {
        sendCommand(OP_START);
    }

    public void resetGame() {
        sendCommand(OP_RESET);
    }

    public void requestBoard() {
        sendCommand(OP_BOARD);
    }

    public void requestStatus() {
        sendCommand(OP_STATUS);
    }

    public void requestSteps() {
        sendCommand(OP_STEPS);
    }

    /**
     * Field-less operations send an empty body that ends up holding only operator; the log label
     * reads, for example, "operator 6" for requestBoard.
     */
    public void sendCommand(int operator) {
        sendOperation(operator, new JSONObject(), "operator " + operator);
    }

    public void sendOperation(int operator, JSONObject body, String action) {
        // This is checked first, so nothing is built, logged or sent for a detached or
        // disconnected handler; buildMessage would otherwise use a null client.
        if (cannotSend()) return;
        try {
            JSONObject o = buildMessage();
            // The operator is written into the caller's own body object.
            body.put("operator", operator);
            o.put("body", body);
            logAction(action);
            send(o.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static ChessPiece parsePiece(JSONObject item) {
        // optInt turns any missing field into 0, so a malformed item reads as a black stone at
        // 0,0.
        return new ChessPiece(item.optInt("x"), item.optInt("y"), item.optInt("action"));
    }

    public static List<ChessPiece> parsePieces(JSONArray array) {
        List<ChessPiece> pieces = new ArrayList<>();
        // A null array gives an empty list, and non-object entries are skipped, so the result can
        // be shorter than the array.
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    pieces.add(parsePiece(item));
                }
            }
        }
        return pieces;
    }

    public static GameMove parseMove(JSONObject item) {
        // A missing seat object returns null, which onPlayersChanged passes on as an empty seat.
        if (item == null) return null;
        GameMove move = new GameMove();
        move.setUid(item.optString("uid"));
        move.setUname(item.optString("uname"));
        move.setHeadImg(item.optString("headImg"));
        move.setSeat(item.optInt("seat"));
        move.setAction(item.optInt("action"));
        return move;
    }

    @Override
    public void parseMessage(String message) {
        try {
            JSONObject o = new JSONObject(message);
            // A message without a body object is ignored whatever its command.
            JSONObject body = o.optJSONObject("body");
            if (body == null) return;
            switch (o.optInt("command")) {
                case 1: {
                    ChessPiece piece = parsePiece(body);
                    // When next is absent, the turn passes to the other side: a black stone
                    // (action 0) gives 1 and a white one gives 0.
                    int next = body.optInt("next", 1 - piece.action);
                    if (listener != null) {
                        listener.onPieceAdded(piece);
                        // Both listeners learn the new turn; countdown reads as 0 when it is
                        // absent.
                        listener.onActionChanged(next);
                    }
                    if (connectionListener != null) {
                        connectionListener.onStep(next, body.optInt("countdown"));
                    }
                    break;
                }
                case 2: {
                    List<ChessPiece> pieces = parsePieces(body.optJSONArray("pieces"));
                    if (listener != null) {
                        listener.onPiecesAdded(pieces);
                        // The turn changes only when the snapshot names it; otherwise the board
                        // keeps its current side.
                        if (body.has("next")) {
                            listener.onActionChanged(body.optInt("next"));
                        }
                    }
                    break;
                }
                case 3:
                    if (connectionListener != null) {
                        connectionListener.onPlayersChanged(parseMove(body.optJSONObject("black")),
                                parseMove(body.optJSONObject("white")));
                    }
                    break;
                case 4:
                    if (connectionListener != null) {
                        connectionListener.onCountdown(body.optInt("seconds"));
                    }
                    break;
                case 5:
                    // The winning pieces go to the board and the winner to the table; a missing
                    // uid arrives as an empty string and a missing action as 0.
                    if (listener != null) {
                        listener.onWin(parsePieces(body.optJSONArray("pieces")));
                    }
                    if (connectionListener != null) {
                        connectionListener.onWinner(body.optString("uid"), body.optInt("action"));
                    }
                    break;
                case 6:
                    if (listener != null) {
                        // The taken-back stone is parsed from the body itself, the same way as
                        // command 1.
                        listener.onPieceRemoved(parsePiece(body));
                    }
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            // Only the JSONObject constructor can throw here, so unparsable text is printed and
            // dropped before it reaches any listener.
            e.printStackTrace();
        }
    }
}

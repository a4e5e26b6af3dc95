/*
 * Handles guess-the-drawing for one client. The constructor sets gameType 2 and the game listener,
 * and setPaintCallback adds the board drawer. Game moves and board events both pass through
 * sendOperation, which needs an attached, connected client and writes the operator into the body
 * before sending it in the client's envelope. parseMessage turns each incoming command into a bean
 * or list for the listener, routes board relays to dispatchPaint and snapshots to onRestore. The
 * static parsers fill missing fields with defaults, so partial JSON still yields objects.
 */
package game.draw;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import game.client.GameMessageBase;
import game.model.GamePlayer;

/**
 * Guess-the-drawing over the game socket (msgType 2). Game operations go out as body.operator
 * (2 pick a word, 3 ask for other words, 4 guess); the painter's board goes out as operator 10
 * with a method and its data (0 screen size, 1 stroke start, 2 point, 3 stroke end, 4 redo,
 * 5 undo, 7 background colour, 8 a finished stroke packed by PayloadEncoder, 9 clear the board).
 * Incoming commands: 20 ready (duration), 21 word pick (uid, words, countdown), 22 drawing
 * (uid, answer, tip, countdown), 23 a guess (uid, type, score, answer), 24 the right answer,
 * 25 game over (members), 26 a board relay (method, data), 27 the board so far (lines,
 * undoLines, bgColor, screenW, screenH; each line packed as in method 8).
 */
public class GuessDrawCallback extends GameMessageBase {

    /**
     * These are the operator codes for body.operator; 10 carries a board method and its data
     * rather than a game action.
     */
    public static final int OP_SELECT_WORD = 2;
    public static final int OP_CHANGE_WORDS = 3;
    public static final int OP_ANSWER = 4;
    public static final int OP_PAINT = 10;

    public GuessDrawListener listener;
    public PaintCallback paintCallback;

    public GuessDrawCallback(GuessDrawListener listener) {
        gameType = 2;
        this.listener = listener;
    }

    public void setPaintCallback(PaintCallback paintCallback) {
        this.paintCallback = paintCallback;
    }

    public void selectWord(String word) {
        JSONObject body = new JSONObject();
        try {
            body.put("word", word);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendOperation(OP_SELECT_WORD, body, "选词");
    }

    public void changeWords() {
        sendOperation(OP_CHANGE_WORDS, new JSONObject(), "换词");
    }

    public void sendAnswer(String answer) {
        JSONObject body = new JSONObject();
        try {
            body.put("answer", answer);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendOperation(OP_ANSWER, body, "回答");
    }

    /**
     * Sends one board event; data is a JSONObject, a JSONArray, a String or null.
     */
    public void send(Object data, int method) {
        // This overloads the inherited one-argument send: the two-argument form wraps a board
        // event, while sendOperation below still uses the one-argument form to put text on the
        // socket.
        JSONObject body = new JSONObject();
        try {
            body.put("method", method);
            if (data != null) {
                // A null data leaves the key out, so method-only events such as undo (5) or clear
                // (9) go out with just method and operator.
                body.put("data", data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendOperation(OP_PAINT, body, "画板 " + method);
    }

    public void sendOperation(int operator, JSONObject body, String action) {
        // Drops the operation, before anything is logged, when no client is attached or its socket
        // is down.
        if (cannotSend()) return;
        try {
            JSONObject o = buildMessage();
            body.put("operator", operator);
            o.put("body", body);
            logAction(action);
            // This resolves to the inherited one-argument send, which forwards the text to the
            // attached client.
            send(o.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static StrokeLine parseLine(JSONObject obj) {
        StrokeLine line = new StrokeLine();
        // Missing fields fall back to black, width 0, no erasing and a start of 0,0.
        line.color = obj.optString("lineColor", "#000000");
        line.width = (float) obj.optDouble("lineWidth", 0);
        line.erase = obj.optInt("isErase");
        line.startX = (float) obj.optDouble("x", 0);
        line.startY = (float) obj.optDouble("y", 0);
        JSONArray spots = obj.optJSONArray("spots");
        if (spots != null) {
            for (int i = 0; i < spots.length(); i++) {
                JSONArray one = spots.optJSONArray(i);
                if (one != null) {
                    // Each spot is a two-element [x, y] array; non-array entries are skipped, and
                    // a missing coordinate becomes NaN through optDouble.
                    line.points.add(new StrokePoint((float) one.optDouble(0), (float) one.optDouble(1)));
                }
            }
            // Without an explicit x, the stroke starts at its first spot, so spots [[5,8],[6,9]]
            // give a start of 5, 8; when x is present, the given start is kept.
            if (!line.points.isEmpty() && !obj.has("x")) {
                line.startX = line.points.get(0).x;
                line.startY = line.points.get(0).y;
            }
        }
        return line;
    }

    public static List<StrokeLine> parsePackedLines(JSONArray array) throws JSONException {
        List<StrokeLine> lines = new ArrayList<>();
        if (array == null) return lines;
        for (int i = 0; i < array.length(); i++) {
            // Each entry is a packed string that PayloadEncoder expands into a stroke's JSON, and
            // a null result is skipped. Expanded text that is not a JSON object throws out of the
            // whole list.
            String text = PayloadEncoder.decompress(array.optString(i));
            if (text != null) {
                lines.add(parseLine(new JSONObject(text)));
            }
        }
        return lines;
    }

    public static StrokePoint parsePoint(JSONArray arr) {
        // A missing array gives a default StrokePoint; a missing coordinate inside the array
        // becomes NaN.
        return arr == null ? new StrokePoint() : new StrokePoint((float) arr.optDouble(0), (float) arr.optDouble(1));
    }

    public void dispatchPaint(JSONObject body) throws JSONException {
        // Without a board drawer, every relayed board event is ignored.
        if (paintCallback == null) return;
        switch (body.optInt("method")) {
            case 0: {
                JSONObject data = body.optJSONObject("data");
                if (data != null) {
                    paintCallback.onScreenSize(data.optInt("screenW"), data.optInt("screenH"));
                }
                break;
            }
            case 1: {
                JSONObject data = body.optJSONObject("data");
                if (data != null) {
                    paintCallback.onLineStart(parseLine(data));
                }
                break;
            }
            case 2:
                // Methods 2 and 3 carry a bare [x, y] array as data rather than an object.
                paintCallback.onLineMove(parsePoint(body.optJSONArray("data")));
                break;
            case 3:
                paintCallback.onLineEnd(parsePoint(body.optJSONArray("data")));
                break;
            case 4:
                paintCallback.onRedo();
                break;
            case 5:
                paintCallback.onUndo();
                break;
            case 9:
                paintCallback.clear();
                break;
            // Method 6 resets the board through init, the same call that command 22 makes before a
            // new drawing round.
            case 6:
                paintCallback.init();
                break;
            case 7: {
                JSONObject data = body.optJSONObject("data");
                if (data != null) {
                    paintCallback.onBgColor(data.optString("bgColor"));
                }
                break;
            }
            default:
                // 8 (a packed stroke) repeats what 1 to 3 drew; it only matters for a restore.
                break;
        }
    }

    public static List<GamePlayer> parsePlayers(JSONArray members) {
        List<GamePlayer> players = new ArrayList<>();
        if (members == null) return players;
        for (int i = 0; i < members.length(); i++) {
            JSONObject item = members.optJSONObject(i);
            // Non-object members are skipped, so the list can be shorter than members; each
            // missing field reads as empty or 0.
            if (item == null) continue;
            GamePlayer player = new GamePlayer();
            player.setUid(item.optString("uid"));
            player.setUname(item.optString("uname"));
            player.setHeadImg(item.optString("headImg"));
            player.setSeat(item.optInt("seat"));
            player.setNum(item.optInt("num"));
            player.setScore(item.optInt("score"));
            players.add(player);
        }
        return players;
    }

    @Override
    public void parseMessage(String message) {
        try {
            JSONObject o = new JSONObject(message);
            JSONObject body = o.optJSONObject("body");
            // A message with no body object is dropped whatever its command.
            if (body == null) return;
            switch (o.optInt("command")) {
                case 20:
                    if (listener != null) listener.onReady(body.optInt("duration"));
                    break;
                case 21: {
                    PaintSelectBean bean = new PaintSelectBean();
                    bean.uid = body.optString("uid");
                    bean.countdown = body.optInt("countdown");
                    // words is always a fresh list, and it stays empty when the server sends none.
                    bean.words = new ArrayList<>();
                    JSONArray words = body.optJSONArray("words");
                    if (words != null) {
                        for (int i = 0; i < words.length(); i++) {
                            bean.words.add(words.optString(i));
                        }
                    }
                    if (listener != null) listener.onSelect(bean);
                    break;
                }
                case 22: {
                    PaintQuestionBean bean = new PaintQuestionBean();
                    bean.uid = body.optString("uid");
                    bean.answer = body.optString("answer");
                    bean.tip = body.optString("tip");
                    bean.countdown = body.optInt("countdown");
                    // The board is reset before the listener hears of the new round, so the new
                    // painter starts on a clear canvas.
                    if (paintCallback != null) paintCallback.init();
                    if (listener != null) listener.onPaint(bean);
                    break;
                }
                case 23: {
                    GuessDrawScoreBean bean = new GuessDrawScoreBean();
                    bean.uid = body.optString("uid");
                    bean.type = body.optInt("type");
                    bean.score = body.optInt("score");
                    bean.answer = body.optString("answer");
                    if (listener != null) listener.onPlayerAnswer(bean);
                    break;
                }
                case 24: {
                    GameAnswerMessage answer = new GameAnswerMessage();
                    answer.answer = body.optString("answer");
                    if (listener != null) listener.onRightAnswer(answer);
                    break;
                }
                case 25:
                    if (listener != null) listener.onGameOver(parsePlayers(body.optJSONArray("members")));
                    break;
                case 26:
                    dispatchPaint(body);
                    break;
                case 27:
                    if (paintCallback != null) {
                        // Both stroke lists are rebuilt from packed strings. bgColor is null when
                        // absent rather than an empty string, and a missing screen size reads as
                        // 0.
                        paintCallback.onRestore(parsePackedLines(body.optJSONArray("lines")),
                                parsePackedLines(body.optJSONArray("undoLines")),
                                body.optString("bgColor", null), body.optInt("screenW"), body.optInt("screenH"));
                    }
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            // Any JSONException, including one from a packed line in command 27, drops the whole
            // message after printing it.
            e.printStackTrace();
        }
    }
}

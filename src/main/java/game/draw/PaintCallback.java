package game.draw;

import java.util.List;

/**
 * Drawing events relayed from the painter to the watchers' board.
 */
public interface PaintCallback {
    void init();

    void onScreenSize(int width, int height);

    void onLineStart(StrokeLine line);

    void onLineMove(StrokePoint point);

    void onLineEnd(StrokePoint point);

    void onUndo();

    void onRedo();

    void clear();

    void onBgColor(String bgColor);

    void onRestore(List<StrokeLine> lines, List<StrokeLine> undoLines, String bgColor, int width, int height);
}

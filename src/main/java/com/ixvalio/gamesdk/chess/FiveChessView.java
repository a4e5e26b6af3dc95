/*
 * Draws a square board of gridSize by gridSize cells with grid lines, five star points and piece
 * bitmaps, and turns taps into move requests. A ChessGame is attached with bindController, which
 * registers a listener whose callbacks change the pieces list, set the side to move or record the
 * winning line. onMeasure makes the view square with a width divisible by gridSize, onLayout
 * derives cellSize and builds the piece bitmaps once, and onDraw paints the grid, then the pieces,
 * then the blinking winning pieces after a win. A tap calls placePiece, which hands a new piece to
 * the controller only on an empty cell during the user's turn.
 */
package com.ixvalio.gamesdk.chess;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixvalio.gamesdk.R;

import java.util.ArrayList;
import java.util.List;

import game.chess.ChessGame;
import game.chess.ChessListener;
import game.chess.ChessPiece;

public
class FiveChessView extends View {


    /**
     * Receives move requests from placePiece; the pieces list changes only through the listener
     * callbacks, not when a move is requested.
     */
    public ChessGame controller;

    public Paint piecePaint = new Paint();
    public Paint linePaint = new Paint();
    /**
     * ARGB color shared by grid lines and star points.
     */
    public int boardColor = 0;
    public float lineWidth = 0;
    public float starRadius = 0;
    /**
     * Cells per side; onMeasure, onLayout and createPieceBitmap all divide by it, so it must stay
     * above zero.
     */
    public int gridSize = 15;
    public Bitmap blackBitmap = null;
    public Bitmap spareBitmap = null;
    public Bitmap whiteBitmap = null;
    public Bitmap unusedBitmap = null;
    /**
     * columns, rows and cellSize stay zero until the first onLayout; cellSize is the pixel width
     * of one cell.
     */
    public int columns = 0;
    public int rows = 0;
    public int cellSize = 0;
    /**
     * Side to move as reported by onActionChanged; it is -1 before any report and after
     * clearBoard, so taps are ignored then unless userAction is also -1.
     */
    public int action = -1;
    public int userAction;
    /**
     * Coordinates are cell indices, not pixels; the last entry gets the highlight frame.
     */
    public List<ChessPiece> pieces = new ArrayList<>();
    /**
     * A value of -1 makes createPieceBitmap fall back to the built-in drawables.
     */
    public int blackResId = -1;
    public int whiteResId = -1;
    public int highlightResId = -1;
    public Bitmap highlightBitmap;
    /**
     * Non-empty once onWin fires, which suppresses the last-move highlight and starts the blink
     * loop.
     */
    public List<ChessPiece> winningPieces = new ArrayList<>();
    public Paint blinkPaint = new Paint();
    /**
     * Moves by 15 per frame between 0 and 255; blinkRising gives the direction.
     */
    public int blinkAlpha = 255;
    public boolean blinkRising = false;
    /**
     * Cell indices under the last ACTION_DOWN; ACTION_UP places the piece here.
     */
    public int pressX;
    public int pressY;

    /**
     * 设置当前落子方
     */
    private void setAction(int action) {
        this.action = action;
    }

    /**
     * 返回使用者所执的落子方
     */
    public int getUserAction() {
        return userAction;
    }

    /**
     * 落子
     */
    public void placePiece(int x, int y) {

        //检查是否已经有子
        for (int i = 0; i < pieces.size(); i++) {
            ChessPiece pieceTemp = pieces.get(i);
            if (pieceTemp.x == x && pieceTemp.y == y) {
                return;
            }
        }

        //检查是不是自己的落子回合
        if (action != userAction) {
            return;
        }

        // The piece carries the current side, which equals userAction after the check above; it
        // reaches pieces only when the controller calls onPieceAdded or onPiecesAdded.
        ChessPiece piece = new ChessPiece(x, y, action);
        controller.placePiece(piece);
        invalidate();
    }


    public FiveChessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        boardColor = 0xFF000000;
        lineWidth = 4.0f;
        starRadius = 12.0f;
        piecePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setColor(boardColor);
        this.setFocusable(true);
    }

    public void bindController(ChessGame controller) {
        this.controller = controller;
        controller.setListener(new ChessListener() {
            // Walks the list backwards so removing index i does not shift entries still to be
            // checked; every piece at that cell is dropped.
            @Override
            public void onPieceRemoved(ChessPiece piece) {
                // 删除之后需要重新刷新
                for (int i = FiveChessView.this.pieces.size() - 1; i >= 0; i--) {
                    ChessPiece pieceTemp = FiveChessView.this.pieces.get(i);
                    if (pieceTemp.x == piece.x && pieceTemp.y == piece.y) {
                        FiveChessView.this.pieces.remove(i);
                    }
                }
                invalidate();
            }

            // The list passed in is stored itself, not copied. Each winning cell is removed from
            // pieces, only one entry per cell because of the break, so drawPieces skips it and
            // drawWinningPieces draws it with the blinking alpha.
            @Override
            public void onWin(List<ChessPiece> pieces) {
                winningPieces = pieces;
                for (int i = 0; i < winningPieces.size(); i++) {
                    ChessPiece winningPiece = winningPieces.get(i);
                    int pieceSize = FiveChessView.this.pieces.size();
                    for (int j = (pieceSize - 1); j >= 0; j--) {
                        ChessPiece pieceTemp = FiveChessView.this.pieces.get(j);
                        if (winningPiece.x == pieceTemp.x
                                && winningPiece.y == pieceTemp.y) {
                            FiveChessView.this.pieces.remove(j);
                            break;
                        }
                    }
                }
                invalidate();
            }

            @Override
            public void onPiecesAdded(List<ChessPiece> pieces) {
                FiveChessView.this.pieces.addAll(pieces);
                invalidate();
            }

            @Override
            public void onPieceAdded(ChessPiece piece) {
                FiveChessView.this.pieces.add(piece);
                invalidate();
            }

            @Override
            public void onActionChanged(int user) {
                // No redraw here, because the side to move is not drawn.
                setAction(user);
            }
        });
    }

    /**
     * True when the point lies strictly within 3 units of the press cell on both axes;
     * onTouchEvent passes cell indices, so a press at (4,7) with a release at (6,7) passes, while
     * a release at (7,7) fails.
     */
    public final boolean isNearPress(float x, float y) {
        if (x < pressX + 3
                && x > pressX - 3
                && y < pressY + 3
                && y > pressY - 3) {
            return true;
        }
        return false;
    }

    // drawableId：
    //      0-黑子，1-白子，2-新黑子，3-新白子，4-高亮
    public final Bitmap createPieceBitmap(int width, int height, int drawableId) {

        // The bitmap is one cell square; with width 900 and gridSize 15 it is 60 by 60 pixels.
        int cell = width / gridSize;
        Bitmap bitmap = Bitmap.createBitmap(cell, cell, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Drawable drawable = null;
        if (drawableId == 0) {
            if (blackResId != -1) {
                drawable = getResources().getDrawable(blackResId);
            } else {
                drawable = getResources().getDrawable(R.drawable.black);
            }
        } else if (drawableId == 1) {
            if (whiteResId != -1) {
                drawable = getResources().getDrawable(whiteResId);
            } else {
                drawable = getResources().getDrawable(R.drawable.white);
            }
        } else if (drawableId == 2) {
            drawable = getResources().getDrawable(R.drawable.black_new);
        } else if (drawableId == 3) {
            drawable = getResources().getDrawable(R.drawable.white_new);
        } else if (drawableId == 4) {
            if (highlightResId != -1) {
                drawable = getResources().getDrawable(highlightResId);
            } else {
                drawable = getResources().getDrawable(R.drawable.kuang);
            }
        }
        drawable.setBounds(0, 0, cell, cell);
        drawable.draw(canvas);

        return bitmap;
    }

    //重画棋子
    public final void drawPieces(Canvas canvas) {
        for (int i = 0; i < pieces.size(); i++) {
            ChessPiece item = pieces.get(i);
            Bitmap pieceBitmap = null;
            // Action 1 draws black and 0 draws white, while other values are skipped. A piece sits
            // at its cell's top-left corner, so cell (3,5) with 60 px cells lands at (180,300).
            if (item.action == 1) {
                pieceBitmap = blackBitmap;
            } else if (item.action == 0) {
                pieceBitmap = whiteBitmap;
            } else {
                continue;
            }

            canvas.drawBitmap(pieceBitmap, item.x * cellSize, item.y * cellSize, piecePaint);
        }

        // After a win, the highlight is skipped and drawWinningPieces takes over.
        if(winningPieces.size()>0){
            return;
        }

        //用高亮效果显示最后落子的位置
        if (pieces.size() > 0) {
            // The last list entry is taken as the latest move, so add order matters.
            ChessPiece lastPiece = pieces.get(pieces.size() - 1);
            canvas.drawBitmap(highlightBitmap, lastPiece.x * cellSize, lastPiece.y * cellSize, piecePaint);
        }
    }

    // 重画棋盘
    public final void drawGrid(Canvas canvas) {
        // Lines run through cell centers; with 60 px cells and 15 columns, the first is at 30 and
        // the last at 30+60*14=870.
        int offsetX = cellSize / 2;
        int offsetY = cellSize / 2;

        int lineMinX = offsetX;
        int lineMaxX = lineMinX + cellSize * (columns - 1);
        int lineMinY = offsetY;
        int linMaxY = lineMinY + cellSize * (rows - 1);

        //纵线
        for (int col = 0; col < columns; col++) {
            float lineX = col * cellSize + offsetX;
            float lineBeginY = lineMinY;
            float lineEndY = linMaxY;
            canvas.drawLine(lineX, lineBeginY, lineX, lineEndY, linePaint);
        }

        //横线
        for (int row = 0; row < rows; row++) {
            float lineY = row * cellSize + offsetY;
            float lineBeginX = lineMinX;
            float lineEndX = lineMaxX;
            canvas.drawLine(lineBeginX, lineY, lineEndX, lineY, linePaint);
        }

        // 标记特殊点位
        //中心点
        canvas.drawCircle(offsetX + (columns / 2) * cellSize,
                offsetY + (rows / 2) * cellSize,
                starRadius,
                linePaint);

        // Corner stars sit at index columns/4 and columns/4+columns/2+1; for 15 these are cells 3
        // and 11, four cells either side of the center cell 7.
        canvas.drawCircle(offsetX + (columns / 4) * cellSize,
                offsetY + (rows / 4) * cellSize,
                starRadius,
                linePaint);

        canvas.drawCircle(offsetX + ((columns / 4) + (columns / 2) + 1) * cellSize,
                offsetY + (rows / 4) * cellSize,
                starRadius,
                linePaint);

        canvas.drawCircle(offsetX + (columns / 4) * cellSize,
                offsetY + ((rows / 4) + (rows / 2) + 1) * cellSize,
                starRadius,
                linePaint);

        canvas.drawCircle(offsetX + ((columns / 4) + (columns / 2) + 1) * cellSize,
                offsetY + ((rows / 4) + (rows / 2) + 1) * cellSize,
                starRadius,
                linePaint);
    }

    public final void drawWinningPieces(Canvas canvas) {
        // Alpha is set once per frame, so all winning pieces in a frame share one value.
        blinkPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        blinkPaint.setAlpha(blinkAlpha);

        for (int i = 0; i < winningPieces.size(); i++) {

            ChessPiece blinkPiece = winningPieces.get(i);
            Bitmap pieceBitmap = null;
            if (blinkPiece.action == 1) {
                pieceBitmap = blackBitmap;
            } else if (blinkPiece.action == 0) {
                pieceBitmap = whiteBitmap;
            } else {
                continue;
            }
            canvas.drawBitmap(pieceBitmap, blinkPiece.x * cellSize,
                    blinkPiece.y * cellSize, blinkPaint);
        }

        // Starting at 255 and falling, alpha reaches 0 after 17 frames and then rises again.
        if (blinkRising) {
            blinkAlpha = blinkAlpha + 15;
        } else {
            blinkAlpha = blinkAlpha - 15;
        }

        if (blinkAlpha >= 255) {
            blinkAlpha = 255;
            blinkRising = false;
        } else if (blinkAlpha <= 0) {
            blinkAlpha = 0;
            blinkRising = true;
        }

        // Schedules the next frame 50 ms later; onDraw calls this only while winningPieces is
        // non-empty, so clearBoard ends the loop.
        this.postInvalidateDelayed(50);
    }

    /**
     * Empties both lists, which stops the blink loop, and resets the side to move.
     */
    public void clearBoard() {
        pieces.clear();
        winningPieces.clear();
        action = -1;
        invalidate();
    }

    /**
     * 设置棋盘上线条颜色
     */
    public void setBoardColor(int color) {
        boardColor = color;
        linePaint.setColor(boardColor);
        invalidate();
    }

    /**
     * placePiece accepts taps only while the reported side equals this value; drawPieces treats 1
     * as black and 0 as white.
     */
    public void setUseAction(int action) {
        userAction = action;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Drawing order puts the grid first, pieces above it, and winning pieces on top.
        super.onDraw(canvas);

        // 绘制格子
        drawGrid(canvas);

        // 绘制棋子
        drawPieces(canvas);

        // 获奖棋子闪烁
        if (winningPieces.size() > 0) {
            drawWinningPieces(canvas);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        columns = gridSize;
        rows = gridSize;
        // The measured width is a multiple of gridSize, so this divides evenly, for example
        // 900/15=60.
        cellSize = (right - left) / gridSize;

        // Bitmaps are built on the first layout only; a later size change reuses the bitmaps made
        // for the first size.
        if (whiteBitmap == null) {
            int width = getWidth();
            int height = getHeight();
            whiteBitmap = createPieceBitmap(width, height, 1);
            blackBitmap = createPieceBitmap(width, height, 0);
            highlightBitmap = createPieceBitmap(width, height, 4);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Rounds the width down to a multiple of gridSize: 1000 with 15 gives 990.
        if (width % gridSize != 0) {
            width = (width / gridSize) * gridSize;
        }

        // The ratio is 1, so the height equals the width and the board is square;
        // heightMeasureSpec is not consulted.
        int height = (int) (width * ((float) gridSize / (float) gridSize));
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float eventX = event.getX();
        float eventY = event.getY();
        int x = 0;
        int y = 0;
        switch (action) {
            case MotionEvent.ACTION_UP:
                // The release point is converted to a cell index by truncation.
                x = (int) (eventX / cellSize);
                y = (int) (eventY / cellSize);

                if (isNearPress(x, y)) {
                    placePiece(pressX, pressY);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // Remembers the pressed cell for the matching ACTION_UP.
                pressX = (int) (eventX / cellSize);
                pressY = (int) (eventY / cellSize);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
        }
        // Returning true consumes every event, so the view keeps receiving the rest of the
        // gesture, including ACTION_UP.
        return true;
    }
}

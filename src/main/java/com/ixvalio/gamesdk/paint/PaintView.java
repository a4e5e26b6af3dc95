/*
 * A drawing surface that records strokes on an offscreen bitmap and keeps a second device's copy
 * in step through a bound channel. When canDraw is true, touch events build smoothed paths, draw
 * them and send stroke start, points, end and a compressed whole-stroke message, each tagged with
 * a numeric code. Otherwise the PaintCallback set in bindChannel replays incoming strokes, scaling
 * the drawer's coordinates to this view's size. Both sides share lines, undoneLines, currentLine,
 * path and paint. The bitmap exists only after the first layout with a nonzero size, and touches
 * and undo do nothing until a channel is bound and open.
 */
package com.ixvalio.gamesdk.paint;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import game.draw.GuessDrawCallback;
import game.draw.PayloadEncoder;
import game.draw.PaintCallback;
import game.draw.StrokeLine;
import game.draw.StrokePoint;

/**
 * Registers itself as its own touch listener in the constructor, so all touch handling runs
 * through onTouch.
 */
public class PaintView extends View implements View.OnTouchListener {
	
	public PorterDuffXfermode srcXfermode;
	public PorterDuffXfermode clearXfermode;
	public Context context;
	public int screenWidth;
	public int screenHeight;
	public Paint paint = new Paint();
	public Paint replayPaint = new Paint();
	public Path path;
	public float lastX;
	public float lastY;
	/**
	 * Ratio of this view's size to the drawer's reported size, used to map received coordinates;
	 * for example a 1080-wide drawer on a 720-wide view gives 0.667. It stays 1.0 on the drawing
	 * side.
	 */
	public float scaleX = 1.0f;
	public float scaleY = 1.0f;
	public  Bitmap bitmap;
	public  Canvas canvas;
	/**
	 * Committed strokes in drawing order, replayed by redrawAll; undoneLines is a stack for redo
	 * that startLine empties whenever a new local stroke begins.
	 */
	public List<StrokeLine> lines = new ArrayList<StrokeLine>();
	public List<StrokeLine> undoneLines = new ArrayList<StrokeLine>();
	public StrokeLine currentLine = new StrokeLine();
	public int paintSize = 10;
	public int eraserSize = 30;
	public int paintColor = Color.BLACK;
	public boolean isEraser = false;
	public GuessDrawCallback channel;
	public boolean canDraw = false; // 作画者为true
	public int bgColor = Color.WHITE;
	/**
	 * Drawer size received before this view had a size, applied once onLayout creates the bitmap.
	 */
	public int pendingWidth;
	public int pendingHeight;

	/**
	 * The pen size is set after the eraser size so that the shared stroke width ends at the pen
	 * size.
	 */
	public void setPaintConfig(int size, int color, int eraserSize, int bgColor) {
		setEraserSize(eraserSize);
		setPaintSize(size);
		setPaintColor(color);
		this.bgColor = bgColor;
		setBackgroundColor(bgColor);
	}

	public PaintView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		path = new Path();
		setOnTouchListener(this);
		// SRC paints the stroke colour over the bitmap, while CLEAR makes pixels transparent so
		// the view background shows through, which is how erasing works.
		srcXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC);
		clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
		
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(paintSize);
		paint.setColor(paintColor);
		
		paint.setXfermode(srcXfermode);

		replayPaint.setAntiAlias(true);
		replayPaint.setDither(true);
		replayPaint.setStyle(Paint.Style.STROKE);
		replayPaint.setStrokeJoin(Paint.Join.ROUND);
		replayPaint.setStrokeCap(Paint.Cap.ROUND);
	}

	@Override
	public void onDraw(Canvas canvas) { //在canvas上画bitmap图
		super.onDraw(canvas);
		canvas.drawBitmap( bitmap, 0, 0, null);
	}
	
	@Override //新布局加载完成之后 调用该view的小操作
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Runs only on the first layout with a real size. Later size changes keep the original
		// bitmap and scale.
		if ((screenWidth == 0 || screenHeight == 0) && getWidth() > 0 && getHeight() > 0) { 
			screenWidth = getWidth();
			screenHeight = getHeight();
			bitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
			canvas = new Canvas(bitmap);
			bitmap.eraseColor(0);
			if (canDraw) {
				sendScreenSize();
			}
			
			if (pendingWidth > 0 && pendingHeight > 0) {
				// Applies a size that arrived early; for example, a drawer at 1080x1920 on a
				// 540x960 view gives 0.5 on both axes before the stored lines are redrawn.
				scaleX = screenWidth / (float) pendingWidth;
				scaleY = screenHeight / (float) pendingHeight;
				redrawAll();
			}
		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Touches are consumed but ignored while no open channel is bound.
		if (!isReady()) {
			return true;
		}
		
		float x = event.getX();
		float y = event.getY();
		if (!canDraw) {// 如果不能画，不响应事件
			return true;
		}
		switch (event.getAction()) {
		// 按下时
			case MotionEvent.ACTION_DOWN:
				touchDown(x, y);
				break;
		// 滑动时
			case MotionEvent.ACTION_MOVE:
				touchMove(x, y);
				break;
		// 抬起时
			case MotionEvent.ACTION_UP:
				touchUp(x, y);
				break;
			default:
				// Other actions such as cancel return without invalidating, so the current stroke
				// is neither committed nor sent.
				return true;
		}
		invalidate();
		return true;
	}

	public void setBgColor(int color) {
		setBackgroundColor(color);
		if (!isReady()) {
			return;
		}

		// 作画者send
		try {
			JSONObject json = new JSONObject();
			// The colour is sent as #RRGGBB with alpha dropped, for example 0xFF00FF00 becomes
			// "#00FF00".
			json.put("bgColor", String.format("#%06X", 0xFFFFFF & color));
			channel.send(json, 7);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
		
	public void setCanDraw( boolean canDraw) {
		this.canDraw = canDraw;
		if (canDraw) {
			// The drawer works in its own pixels, so any viewer scale is discarded.
			scaleX = 1.0f;
			scaleY = 1.0f;
			sendScreenSize();
		}
	}

	public void setEraserSize(int size) {
		eraserSize = size;
		paint.setStrokeWidth( eraserSize);
	}

	public void setIsEraser(boolean isEraser) {
		this.isEraser = isEraser;
		if (isEraser) {
			paint.setStrokeWidth(eraserSize);
			paint.setXfermode(clearXfermode);
		} else {
			paint.setStrokeWidth(paintSize);
			paint.setXfermode(srcXfermode);
		}
	}

	public void setOnPaintListener( OnPaintListener paintListener) {

	}

	public void setPaintColor(int color) {
		this.paintColor = color;
		paint.setColor(paintColor);
	}

	public void setPaintSize(int size) {
		this.paintSize = size;
		paint.setStrokeWidth( paintSize);
	}

	public final void touchDown(float x, float y) {
		startLine(x, y);
		path.reset();
		path.moveTo(x, y);
		lastX = x;
		lastY = y;
	}
	
	public final void touchMove(float x, float y) {
		float dx = Math.abs(x - lastX);
	    float dy = Math.abs(y - lastY);

	    // Moves under 4 pixels on both axes are neither drawn, recorded nor sent; for example,
	    // going from (100,100) to (102,103) is skipped and lastX and lastY stay put.
	    final float TOUCH_TOLERANCE = 4;
	    if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
	    	// Uses the previous point as the control point and the midpoint as the end point,
	    	// which smooths corners between samples.
	    	path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
	    	lastX = x;
	    	lastY = y;
			addPoint(x, y, 2);
			canvas.drawPath(path, paint);
	    }
	}
	
	/**
	 * The end point is always recorded even when it lies within the move tolerance. The stroke is
	 * then committed and sent whole, after the streamed points.
	 */
	public final void touchUp(float x, float y) {
		lastX = x;
    	lastY = y;
    	path.lineTo(x, y);
    	addPoint(x, y, 3);
    	canvas.drawPath(path, paint);
        path.reset();
        lines.add(currentLine);
        setGZipLine(currentLine);
	}
	
	/**
	 * Snapshots the current pen or eraser settings into a new line and announces it before any
	 * point is sent, so the receiver has a line to append to.
	 */
	public final void startLine(float x, float y) {
		currentLine = new StrokeLine();
		currentLine.points = new ArrayList<StrokePoint>();
		currentLine.erase = isEraser ? 1 : 0;
		currentLine.color = String.format("#%06X", 0xFFFFFF & paintColor);
		currentLine.width = isEraser ? eraserSize : paintSize;
		currentLine.startX = x;
		currentLine.startY = y;

		undoneLines.clear();
		sendLineStart(currentLine);
		
		StrokePoint point = new StrokePoint();
		point.x = x;
		point.y = y;
		currentLine.points.add(point);
		
		// The paint is shared with the received-stroke handlers, which overwrite its width, colour
		// and mode, so the local settings are restored for every stroke.
		paint.setColor(paintColor);
		if (isEraser) {
			paint.setStrokeWidth(eraserSize);
			paint.setXfermode(clearXfermode);
		} else {
			paint.setStrokeWidth(paintSize);
			paint.setXfermode(srcXfermode);
		}
	}
	
	/**
	 * The method value is the message code, 2 for a move point and 3 for the end point.
	 */
	public final void addPoint(float x, float y, int method) {
		StrokePoint point = new StrokePoint(x, y);
		currentLine.points.add(point);
		sendPoint(point, method);
	}
	
	public final void sendScreenSize() {
		// Does nothing before layout; onLayout sends the size once it is known.
		if (screenWidth == 0 || screenHeight == 0) {
			return;
		}
		JSONObject json = new JSONObject();
		try {
			json.put("screenW", screenWidth);
			json.put("screenH", screenHeight);
			channel.send(json, 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public final void sendLineStart(StrokeLine line)
	{
		JSONObject json = new JSONObject();
		try {
			json.put("lineWidth", line.width);
			json.put("lineColor", line.color);
			json.put("isErase", line.erase);
			json.put("x", line.startX);
			json.put("y", line.startY);
			channel.send(json, 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public final void sendPoint(StrokePoint point, int method) {
		// Coordinates go out as an [x, y] array in this view's unscaled pixels.
		JSONArray arr = new JSONArray();
		try {
			arr.put(point.x);
			arr.put(point.y);
			channel.send(arr, method);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Packs the finished stroke as JSON with isErase, lineColor, lineWidth and a spots array of
	 * [x, y] pairs, passes the string through PayloadEncoder.compress and sends it with code 8.
	 */
	private void setGZipLine(StrokeLine line) {
		try {
			JSONObject obj = new JSONObject();
			obj.put("isErase", line.erase);
			obj.put("lineColor", line.color);
			obj.put("lineWidth", line.width);
			JSONArray points = new JSONArray();
			for (int i = 0; i < line.points.size(); i++)
			{
				JSONArray one =new JSONArray();
				StrokePoint point = line.points.get(i);
				one.put(point.x);
				one.put(point.y);
				points.put(one);
			}

			obj.put("spots", points);
			channel.send(PayloadEncoder.compress(obj.toString()), 8);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public final void redrawAll() {
		// A fresh bitmap drops all earlier pixels. The strokes are replayed in order so that each
		// eraser stroke clears only what was drawn before it.
		bitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
		for (StrokeLine line : lines) {
			// Width is scaled by the horizontal factor only.
			replayPaint.setStrokeWidth( line.width * scaleX);
			replayPaint.setColor(Color.parseColor(line.color));
			replayPaint.setXfermode(line.erase == 1 ? clearXfermode : srcXfermode);
			drawPoints(line.points);
		}
		invalidate();
	}
	
	/**
	 * The stroke lists are emptied even before layout, but a blank bitmap is made only once a size
	 * is known.
	 */
	public final void resetCanvas() {
		lines.clear();
		undoneLines.clear();
		if (screenWidth == 0 || screenHeight == 0) return;
		bitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
		invalidate();
	}
	
	/**
	 * Replays stored points with the same midpoint smoothing as live drawing. A single point only
	 * moves the path and draws nothing, while two points draw a straight segment.
	 */
	public final void drawPoints(List<StrokePoint> points) {
		Path tempPath = new Path();
		float oldX = -1f;
		float oldY = -1f;
		for (int i = 0; i < points.size(); i++) {
			float x = points.get(i).x * scaleX;
			float y = points.get(i).y * scaleY;
			if (i == 0) {
				tempPath.moveTo(x, y);
			}
			else if (i == points.size() - 1) {
				tempPath.lineTo(x, y);
				canvas.drawPath(tempPath, replayPaint);
			}
			else if (oldX != -1f || oldY != -1f) {
				tempPath.quadTo(oldX, oldY, (x + oldX) / 2, (y + oldY) / 2);
				canvas.drawPath(tempPath, replayPaint);
			}
			
			oldX = x;
			oldY = y;
		}
	}
	
	public final void updateScale( int gW, int gH) {
		// Before layout, the size is stored for onLayout; the drawer keeps scale 1, and
		// non-positive sizes leave the scale unchanged.
		if (screenWidth == 0 || screenHeight == 0) {
			pendingWidth = gW;
			pendingHeight = gH;
			return;
		}

		if (canDraw) {
			scaleX = 1.0f;
			scaleY = 1.0f;
			return;
		}

		if (gH <= 0 || gW <= 0) {
			return;
		}

		scaleX = screenWidth / (float)gW;
		scaleY = screenHeight / (float)gH;
	}

	/**
	 * True only when a channel is bound and reports itself open.
	 */
	public final boolean isReady() {
		if (channel == null) {
			return false;
		}
		return !channel.isClosed();
	}

	public void undo() {
		if (!isReady()) {
			return;
		}

		if (lines.size() > 0) {
			undoneLines.add(lines.get(lines.size() - 1));
			lines.remove(lines.size() - 1);
			redrawAll();
		}
		// Code 5 with no payload is sent even when there was nothing to undo.
		channel.send(null, 5);
	}
	
	public void bindChannel( GuessDrawCallback channel) {
		this.channel = channel;

		channel.setPaintCallback(new PaintCallback() {
			@Override
			public void onUndo() {
				if (lines.size() > 0) {
					undoneLines.add(lines.get(lines.size() - 1));
					lines.remove(lines.size() - 1);
					redrawAll();
				}
			}

			@Override
			public void onScreenSize(int gW, int gH) {
				if (!canDraw) {
					updateScale(gW, gH);
				}
			}

			@Override
			public void onLineStart( StrokeLine line) {
				// The incoming line becomes the current one, and its points list is appended to,
				// so it must already exist.
				currentLine = line;
				StrokePoint point = new StrokePoint();
				point.x = line.startX;
				point.y = line.startY;
				currentLine.points.add(point);

				paint.setStrokeWidth(line.width * scaleX);
				paint.setColor(Color.parseColor(line.color));
				if (line.erase == 1) {
					paint.setXfermode(clearXfermode);
				}
				else {
					paint.setXfermode(srcXfermode);
				}

				path.reset();
		    	// Stored points keep the drawer's coordinates and only the live path is scaled, so
		    	// redrawAll can rescale them later.
		    	lastX = line.startX * scaleX;
		    	lastY = line.startY * scaleY;
				path.moveTo( lastX,  lastY);
				invalidate();
			}

			@Override
			public void clear() {
				resetCanvas();
				getPaintListener();
			}

			@Override
			public void onRedo() {
				if (undoneLines.size() > 0) {
					lines.add(undoneLines.get(undoneLines.size() - 1));
						undoneLines.remove(undoneLines.size() - 1);
					redrawAll();
				}
			}

			@Override
			public void onLineMove( StrokePoint point) {
				currentLine.points.add(point);
				// Same midpoint smoothing as touchMove, applied to scaled coordinates.
				path.quadTo(lastX, lastY, ((point.x *scaleX) + lastX) / 2, ((point.y *scaleY) + lastY) / 2);
				lastX = point.x * scaleX;
				lastY = point.y * scaleY;
				// Before layout there is no canvas, but the point is still recorded so a later
				// redraw includes it.
				if (canvas != null) {
					canvas.drawPath(path, paint);
				}
				invalidate();
			}

			@Override
			public void onLineEnd( StrokePoint point) {
				currentLine.points.add(point);
				lastX = point.x * scaleX;
				lastY = point.y * scaleY;
				path.lineTo(lastX, lastY);
				if (canvas != null) {
					canvas.drawPath(path, paint);
				}
				path.reset();
				lines.add(currentLine);
				getPaintListener();
				invalidate();
			}

			@Override
			public void onRestore(List<StrokeLine> lines, List<StrokeLine> undoLines,
							    String bgColor, int gW, int gH) {
				// Lists replace the current ones only when non-empty, and they are taken by
				// reference. Drawing waits for layout if the size is unknown.
				updateScale(gW, gH);

				if (lines.size() > 0) {
					PaintView.this.lines = lines;
					if (screenWidth > 0 && screenHeight > 0) {
						redrawAll();
					}
				}
				if (undoLines.size() > 0) {
					PaintView.this.undoneLines = undoLines;
				}

				if (bgColor != null && !TextUtils.isEmpty(bgColor)) {
					PaintView.this.setBackgroundColor(Color.parseColor(bgColor));
				}

			}

			@Override
			public void onBgColor( String bgColor) {
				setBackgroundColor(Color.parseColor(bgColor));
			}

			@Override
			public void init() {
				// Ignored before layout; otherwise it restores the configured background and
				// empties the strokes and bitmap.
				if (screenWidth == 0 || screenHeight == 0) return;

				setBackgroundColor(bgColor);
				resetCanvas();
			}

		});
	}

	private OnPaintListener getPaintListener() {
		return null;
	}

	public interface OnPaintListener {
	}
	
}

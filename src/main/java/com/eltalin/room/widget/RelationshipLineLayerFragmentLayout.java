/*
 * Overlays SVGA line animations between pairs of seat views. addLine measures both seats and
 * places a frame across the horizontal gap between their anchor points, with an SVGAImageView
 * inside. It then loads the url and records the line in lines under the key made from the two seat
 * indexes. updateLine replaces or removes an existing line for a pair in either index order before
 * adding, and removeAllViews also empties lines so the map and the children stay matched.
 */
package com.eltalin.room.widget;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.opensource.svgaplayer.SVGAImageView;
import com.eltalin.room.R;

import java.util.HashMap;
import java.util.Map;

import app.chatroom3.SvgaImageLoader;

public class RelationshipLineLayerFragmentLayout extends FrameLayout {
    /**
     * Keys have the form leftIndex-rightIndex, for example "2-5", and each value's layout is a
     * child of this layer.
     */
    public Map<String, LineInfo> lines = new HashMap<>();

    public RelationshipLineLayerFragmentLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public final void init() {
    }


    /**
     * x is the seat's left plus half its measured width, and y is its top plus half of its
     * measured height minus the layout_name height. Example: left 100, width 80, top 40, height
     * 120 and a name height of 20 give (140, 90). The seat must contain a layout_name view. The
     * coordinates are relative to the seat's own parent and are used directly as margins in this
     * layer.
     */
    public final Point getAnchorPoint(View seat) {
        View realAvagar = seat.findViewById(R.id.layout_name);
        int seatHeight = seat.getMeasuredHeight();
        int seatWidth = seat.getMeasuredWidth();

        return new Point((int) (seat.getLeft() + seatWidth / 2.0f), (int) (seat.getTop() + (seatHeight - realAvagar.getMeasuredHeight()) / 2.0f));
    }


    public static class LineInfo {
        public String key;
        public String svgaUrl;
        public Point startPoint;
        public Point endPoint;
        public View layout;

        public LineInfo(String key, String svgaUrl, Point startPoint, Point endPoint, View layout) {
            this.key = key;
            this.svgaUrl = svgaUrl;
            this.startPoint = startPoint;
            this.endPoint = endPoint;
            this.layout = layout;
        }
    }

    /**
     * The right anchor must lie strictly to the right of the left one; otherwise nothing is added
     * or recorded. An existing line under the same key is not removed here, and updateLine does
     * that first.
     */
    public final void addLine(String url, View seatLeft, int leftSeatIndex, View seatRight, int rightSeatIndex) {

        int seatWidth = seatLeft.getWidth();
        Point startPoint = getAnchorPoint(seatLeft);
        Point endPoint = getAnchorPoint(seatRight);

        FrameLayout lineLayout = new FrameLayout(getContext());
        int w = endPoint.x - startPoint.x;
        if (w <= 0) {
            return;
        }
        // Example: anchors at x 140 and x 340 give w 200 and h 100, with leftMargin 140 and
        // topMargin equal to the left seat's top minus 25. The padding is 28 on each side, since
        // 0.285 times 100 is 28.5, truncated.
        int h = w / 2;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
        params.leftMargin = startPoint.x;
        params.topMargin = seatLeft.getTop() - (h / 4);   //提高Top的位置


        int pad = (int) (0.285 * h);
        lineLayout.setPadding(pad, 0, pad, 0); //设置左右边距


        lineLayout.setLayoutParams(params);

        SVGAImageView svgImage = new SVGAImageView(getContext());
        // This id is how refreshSingleLine finds the animation view inside the line frame again.
        svgImage.setId(R.id.id_svga);
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        svgImage.setLayoutParams(params2);
        lineLayout.addView(svgImage);

        SvgaImageLoader.loadImage(svgImage,url);

        LineInfo lineInfo = new LineInfo(leftSeatIndex + "-" + rightSeatIndex, url, startPoint, endPoint, lineLayout);
        lines.put(leftSeatIndex + "-" + rightSeatIndex, lineInfo);

        addView(lineInfo.layout);

        // Calls the loader again on every recorded line whose url equals this one, the new line
        // included.
        refreshAllLines(url);
    }

    public void updateLine(String url, View seatLeft, int leftSeatIndex, View seatRight, int rightSeatIndex) {

        // Both key orders are checked, and if both exist only the left-right entry is handled. A
        // matching non-empty url just reloads the lines; a different url removes the old line and
        // adds a new one; an empty or null url only removes.
        LineInfo line = lines.get(leftSeatIndex + "-" + rightSeatIndex);
        LineInfo lineR = lines.get(rightSeatIndex + "-" + leftSeatIndex);

        if (line != null || lineR != null) {
            if (line != null) {
                if (!TextUtils.isEmpty(url) && url.equals(line.svgaUrl)) {
                    refreshAllLines(url);
                    return;
                }
                removeView(line.layout);
                lines.remove(leftSeatIndex + "-" + rightSeatIndex);
            } else {
                if (!TextUtils.isEmpty(url) && url.equals(lineR.svgaUrl)) {
                    refreshAllLines(url);
                    return;
                }
                removeView(lineR.layout);
                lines.remove(rightSeatIndex + "-" + leftSeatIndex);
            }
        }

        if (!TextUtils.isEmpty(url)) {
            addLine(url, seatLeft, leftSeatIndex, seatRight, rightSeatIndex);
        }
    }

    public final void refreshAllLines(String url) {
        lines.forEach((key, lineInfo) -> {
            refreshSingleLine(url, key, lineInfo);
        });
    }

    /**
     * Matches on the stored url with equals, and the key argument is not used.
     */
    public static void refreshSingleLine(String url, String key, LineInfo lineInfo) {
            if (lineInfo.svgaUrl.equals(url)) {
                SVGAImageView svga = lineInfo.layout.findViewById(R.id.id_svga);
                SvgaImageLoader.loadImage(svga,url);
            }
    }


    @Override
    public void removeAllViews() {
        super.removeAllViews();
        lines.clear();
    }
}

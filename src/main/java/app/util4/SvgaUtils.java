/*
 * Turns a JSON array of text parameters into an SVGADynamicEntity and uses it to play a parsed
 * SVGA animation with those texts filled into keyed slots. Type 0 entries become a StaticLayout
 * with colour, size and alignment, and type 1 entries become plain text with a default paint.
 */
package app.util4;

import android.graphics.Color;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.opensource.svgaplayer.SVGAImageView;
import com.eltalin.base.network.entity.chatroom.SvgaParam;

import java.util.ArrayList;
import java.util.List;


public class SvgaUtils {
    /**
     * When params describe dynamic text, the item is wrapped in an SVGADrawable carrying it.
     * Otherwise the plain item is shown.
     */
    public static SVGAParser.ParseCompletion createSvgaCallback(final SVGAImageView view, final String params) {
        return new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                // Params are parsed on each completion; empty or unparsable params give null, and
                // the plain item is shown instead.
                final SVGADynamicEntity svgaEntity = parseParams(params);
                if (svgaEntity != null) {
                    SVGADrawable drawable = new SVGADrawable(videoItem, svgaEntity);
                    view.setImageDrawable(drawable);
                }else{
                    view.setVideoItem(videoItem);
                }
                // The animation starts in both branches.
                view.startAnimation();
            }

            // Parse errors are ignored, and the view is left unchanged.
            @Override
            public void onError() {}
        };
    }


    public static SVGADynamicEntity parseParams(String param) {
        // Uses centred alignment by default.
        return parseParamsWithAlignment(param, Layout.Alignment.ALIGN_CENTER);
    }

    public static SVGADynamicEntity parseParamsWithAlignment(String param, Layout.Alignment alignment) {
        // Null or empty params give null.
        if (TextUtils.isEmpty(param) || param.length() <= 0) {
            return null;
        }
        try {
            // Expects a JSON array of SvgaParam objects; any parse error goes to the catch and
            // returns null.
            List<SvgaParam> svgaParams = JSON.parseObject(param,
                    new TypeReference<ArrayList<SvgaParam>>() {});

            SVGADynamicEntity entity = new SVGADynamicEntity();
            for (SvgaParam svgaParam : svgaParams) {
                // Entries of any type other than 0 or 1 are skipped.
                switch (svgaParam.getType()) {
                    case 0:
                        TextPaint textPaint = new TextPaint();
                        // Color.parseColor throws on a bad colour string, which drops the whole
                        // entity through the catch, not just this entry.
                        textPaint.setColor(Color.parseColor(svgaParam.getTextColor()));
                        textPaint.setTextSize(svgaParam.getTextSize());
                        // Lays out the whole value with the given alignment, a spacing multiplier
                        // of 1.0 and no extra line spacing.
                        StaticLayout layout = new StaticLayout(
                                svgaParam.getValue(),
                                0, svgaParam.getValue().length(),
                                textPaint,
                                0,
                                alignment,
                                1.0f, 0.0f, false
                        );
                        // The key names the slot in the animation whose text this layout replaces.
                        entity.setDynamicText(layout, svgaParam.getKey());
                        break;
                    case 1:
                        // Type 1 uses a default TextPaint, so any colour or size in the params is
                        // not applied.
                        entity.setDynamicText(svgaParam.getValue(), new TextPaint(), svgaParam.getKey());
                        break;
                }
            }
            return entity;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}

package app.util4;

import android.graphics.Color;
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

import svga.SvgaDrawable;
import svga.SvgaEntity;
import svga.SvgaParser;
import svga.SvgaVideoItem;

public class SvgaUtils {
    /**
     * When params describe dynamic text, the item is wrapped in an SvgaDrawable carrying it.
     * Otherwise the plain item is shown.
     */
    public static SvgaParser.ParseCallback createSvgaCallback(final SVGAImageView view, final String params) {
        return new SvgaParser.ParseCallback() {
            @Override
            public void onComplete(SvgaVideoItem videoItem) {
                final SvgaEntity svgaEntity = parseParams(params);
                if (svgaEntity != null) {
                    SvgaDrawable drawable = new SvgaDrawable(videoItem, svgaEntity);
                    view.setImageDrawable(drawable);
                }else{
                    view.setVideoItem(videoItem);
                }
                view.t();
            }

            // Parse errors are ignored, and the view keeps whatever it showed before.
            @Override
            public void onError() {}
        };
    }


    /**
     * Uses centre-aligned text layouts.
     */
    public static SvgaEntity parseParams(String param) {
        return parseParamsWithAlignment(param, Layout.Alignment.ALIGN_CENTER);
    }

    /**
     * param is a JSON array of SvgaParam. Type 0 builds a styled text layout, type 1 sets plain
     * text, and other types are skipped. Any exception, such as malformed JSON or an unparseable
     * colour, returns null for the whole list.
     */
    public static SvgaEntity parseParamsWithAlignment(String param, Layout.Alignment alignment) {
        if (TextUtils.isEmpty(param) || param.length() <= 0) {
            return null;
        }
        try {
            List<SvgaParam> svgaParams = JSON.parseObject(param,
                    new TypeReference<ArrayList<SvgaParam>>() {});

            SvgaEntity entity = new SvgaEntity();
            for (SvgaParam svgaParam : svgaParams) {
                switch (svgaParam.getType()) {
                    case 0:
                        TextPaint textPaint = new TextPaint();
                        textPaint.setColor(Color.parseColor(svgaParam.getTextColor()));
                        textPaint.setTextSize(svgaParam.getTextSize());
                        StaticLayout layout = new StaticLayout(
                                svgaParam.getValue(),
                                0, svgaParam.getValue().length(),
                                textPaint,
                                0,
                                alignment,
                                1.0f, 0.0f, false
                        );
                        entity.setTextLayout(layout, svgaParam.getKey());
                        break;
                    case 1:
                        entity.setText(svgaParam.getValue(), svgaParam.getKey());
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

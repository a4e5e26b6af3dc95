package text;

import android.graphics.Paint;

public class TextWidthUtil {

    public static int measureTextWidth(Paint paint, String text){
        int count = text.length();
        float[]widths=new float[count];
        paint.getTextWidths(text , widths);
        float w = 0;
        for (int j=0; j<count; j++){
            // The running total is a float, so each addition keeps its fraction. Three glyphs of
            // 7.6 px give 22.8, truncated only at the end.
            w+=widths[j];
        }
        return (int)(w);
    }
}

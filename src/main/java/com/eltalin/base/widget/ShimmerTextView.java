/*
 * Draws its text with a gray-white-gray horizontal gradient shader that slides across the view,
 * producing a moving highlight. The gradient and matrix are created once, on the first size change
 * with a nonzero measured width. From then on, each onDraw shifts the gradient by a fifth of the
 * width and schedules another draw 100 ms later, so the animation keeps redrawing itself.
 */
package com.eltalin.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

public class ShimmerTextView extends TextView{  
    public Paint paint;  
    public int width = 0;  
    public LinearGradient gradient;  
    public Matrix matrix;  
    public int offset;  
    public ShimmerTextView(Context context, AttributeSet attrs)
    {  
        super(context, attrs);  
    }  
    @Override  
    public void onDraw(Canvas canvas)
    {  
        super.onDraw(canvas);
        if(matrix!=null){  
            offset+=width/5;  
            // For width 200 the offset grows by 40 per frame; once it passes 400 it jumps back to
            // -200, so the highlight re-enters from the left.
            if(offset>width*2){  
                offset=-width;  
            }           
            matrix.setTranslate(offset, 0);
            gradient.setLocalMatrix(matrix);
            postInvalidateDelayed(100);
        }  
    }  
  
    @Override  
    public void onSizeChanged(int w, int h, int oldw, int oldh)
    {  
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first nonzero width builds the gradient; later size changes keep the original
        // width and shader.
        if(width==0){  
            width=getMeasuredWidth();  
            if(width>0){               
                paint=getPaint();  
                gradient=new LinearGradient(0, 0, width, 0, new int[]{ Color.parseColor("#6D7278"),Color.WHITE,  
                        Color.parseColor("#6D7278") },null,Shader.TileMode.CLAMP);  
                paint.setShader(gradient);  
                matrix=new Matrix();  
            }  
        }  
    }  
}

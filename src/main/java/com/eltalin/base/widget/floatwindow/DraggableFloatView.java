/*
 * A floating view, inflated from a given layout, whose touchBt child acts as both a drag handle
 * and a button. Moves on that child are forwarded as raw-pixel deltas to the LayoutBox's resize. A
 * release that left the touch slop goes to the LayoutBox's layout call. Presses, and releases
 * inside the slop, are not consumed, so the child's normal click handling runs and reaches the
 * ButtonClickListener. Setting locked turns all of this handling off.
 */
package com.eltalin.base.widget.floatwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.eltalin.base.R;

import app.util.DisplayUtils;

import ui.layout.LayoutBox;

public class DraggableFloatView extends LinearLayout{
    public static final String TAG = "DraggableFloatView";
    public Context context;
    public View touchButton;
    public LayoutBox dragListener;
    /**
     * While true, the touch listener returns false at once, so no dragging happens and the child
     * handles touches itself.
     */
    public boolean locked;
    public int touchSlop;
    /**
     * 70 dp converted to pixels; horizontal travel beyond this in a short gesture sets the flag
     * passed to layout.
     */
    public final int clickThreshold;
    public OnTouchListener touchListener;
    public ButtonClickListener buttonClickListener;
    public OnClickListener viewClickListener;

    public DraggableFloatView(Context context, int layoutId, LayoutBox dragListener) {
        super(context);
        this.locked = false;
        this.context = context;
        LayoutInflater.from(context).inflate(layoutId, this);
        this.touchButton = findViewById(R.id.touchBt);
        this.dragListener = dragListener;
        this.clickThreshold = DisplayUtils.dipIntToPx(70);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Without a touchBt child the view is inert: no touch or click listeners are set.
        if(touchButton==null)return;
        touchListener = new OnTouchListener() {
            long downTime;
            float downRawX, downRawY;
            float lastRawX, lastRawY;
            float currentRawX, currentRawY;
            float dragDistance;
            float upRawX,upRawY;
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(locked)return false;
                switch (motionEvent.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        downTime=System.currentTimeMillis();
                        lastRawX = downRawX = motionEvent.getRawX();
                        lastRawY = downRawY = motionEvent.getRawY();
                        dragDistance=0;
                        // Returning false leaves the down event to the child's own handling, which
                        // its click detection needs.
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        currentRawX=motionEvent.getRawX();
                        currentRawY=motionEvent.getRawY();
                        if(DraggableFloatView.this.dragListener!=null){
                            // Deltas are measured from the previous move, not from the down point,
                            // so each call shifts the window by only the latest step.
                            DraggableFloatView.this.dragListener.resize(currentRawX-lastRawX,currentRawY-lastRawY);
                        }
                        // Only horizontal travel is summed.
                        dragDistance+=Math.abs(currentRawX-lastRawX);
                        lastRawX = currentRawX;
                        lastRawY = currentRawY;
                        return true;
                    case MotionEvent.ACTION_UP:
                        upRawX = motionEvent.getRawX();
                        upRawY = motionEvent.getRawY();
                        // a movement within the touch slop counts as a click
                        if(Math.abs(upRawX-downRawX)<touchSlop&&Math.abs(upRawY-downRawY)<touchSlop){
                            return false;
                        }
                        if(DraggableFloatView.this.dragListener!=null){
                            // Because each move sets last to current, the offsets passed here are
                            // zero after any move. The flag is true only for a gesture shorter
                            // than 200 ms whose summed horizontal travel exceeded clickThreshold.
                            DraggableFloatView.this.dragListener.layout(currentRawX-lastRawX,currentRawY-lastRawY,upRawX,upRawY,Math.abs(System.currentTimeMillis()-downTime)<200 &&  dragDistance>clickThreshold);
                        }
                        return true;
                }
                return true;
            }
        };
        touchButton.setOnTouchListener(touchListener);
        viewClickListener = view -> dispatchClick(view);
        touchButton.setOnClickListener(viewClickListener);
    }

    private void dispatchClick(View view) {
        if(buttonClickListener!=null){
            buttonClickListener.onClick(view);
        }
    }

    public interface ButtonClickListener{
        void onClick(View view);
    }

    public void setTouchButtonClickListener(ButtonClickListener listener){
        this.buttonClickListener = listener;
    }

}

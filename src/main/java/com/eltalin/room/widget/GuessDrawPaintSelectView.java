/*
 * Shows a five-slot picker that works in one of three modes chosen by setType: 0 picks a brush
 * size, 1 a paint colour and 2 an eraser size. Each mode redraws the same five ImageViews as oval
 * drawables with its own sizes and start margins, then moves the selection indicator to that
 * mode's remembered index. Both taps and setType with a known mode end in moveSelectIndicator,
 * which re-anchors the indicator and reports the chosen pixel size or colour to the listener. Each
 * mode keeps its own index, so switching modes restores that mode's earlier choice, and the
 * getters read those indices.
 */
package com.eltalin.room.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.eltalin.room.R;

/**
 * 你画我猜画笔选择视图
 */
public class GuessDrawPaintSelectView extends ConstraintLayout {
    
    /**
     * Dimension resource ids indexed by slot 0 to 4, shared by brush and eraser modes, so slot 2
     * yields the pixel size of dp_12 in either mode.
     */
    private static final int[] brushSizes = {R.dimen.dp_4, R.dimen.dp_8, R.dimen.dp_12, R.dimen.dp_16, R.dimen.dp_20};
    /**
     * Colour mode draws every dot at the same dp_16 size.
     */
    private static final int[] paintDotSizes = {R.dimen.dp_16, R.dimen.dp_16, R.dimen.dp_16, R.dimen.dp_16, R.dimen.dp_16};
    /**
     * Start margins for the size and eraser modes, growing from slot 0 to 4 alongside brushSizes.
     */
    private static final int[] paintSizeMargins = {R.dimen.dp_7, R.dimen.dp_16, R.dimen.dp_20, R.dimen.dp_24, R.dimen.dp_28};
    private static final int[] colorDotMargins = {R.dimen.dp_13, R.dimen.dp_21, R.dimen.dp_21, R.dimen.dp_21, R.dimen.dp_21};
    /**
     * Static, so all instances share it; each construction rewrites the same five values in
     * initView.
     */
    private static final int[] paintColors = new int[5];
    
    /**
     * Receives the mode code plus a pixel size for modes 0 and 2, or an ARGB colour for mode 1.
     */
    public interface OnSelectItemListener {
        void onItemSelected(int type, int value);
    }
    /**
     * Each slot is tagged with its own index so the shared click listener can recover which one
     * was tapped.
     */
    private ImageView[] itemViews = new ImageView[5];
    private ImageView selectIndicator;
    private OnSelectItemListener listener;
    private int defaultColor = Color.parseColor("#262628");
    /**
     * Mode code: 0 brush size, 1 colour, 2 eraser; stays 0 until setType is called.
     */
    private int currentType = 0;
    private int paintSizeIndex = 0;
    private int paintColorIndex = 1;
    private int eraserSizeIndex = 0;
    /**
     * Stores the tapped index only in the field for the current mode. A mode code outside 0 to 2
     * still moves the indicator but saves nothing.
     */
    private final View.OnClickListener itemClickListener = view -> {
        Integer index = (Integer) view.getTag();
        if (currentType == 0) {
            paintSizeIndex = index;
        } else if (currentType == 1) {
            paintColorIndex = index;
        } else if (currentType == 2) {
            eraserSizeIndex = index;
        }
        moveSelectIndicator(index);
    };

    public GuessDrawPaintSelectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflation and listener setup run here, so the child views exist as soon as construction
     * returns.
     */
    public GuessDrawPaintSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_guess_draw_paint_select, this, true);
        setBackgroundResource(R.drawable.bg_guess_draw_select);
        itemViews[0] = findViewById(R.id.iv_item_1);
        itemViews[0].setTag(0);
        itemViews[0].setOnClickListener(itemClickListener);
        itemViews[1] = findViewById(R.id.iv_item_2);
        itemViews[1].setTag(1);
        itemViews[1].setOnClickListener(itemClickListener);
        itemViews[2] = findViewById(R.id.iv_item_3);
        itemViews[2].setTag(2);
        itemViews[2].setOnClickListener(itemClickListener);
        itemViews[3] = findViewById(R.id.iv_item_4);
        itemViews[3].setTag(3);
        itemViews[3].setOnClickListener(itemClickListener);
        itemViews[4] = findViewById(R.id.iv_item_5);
        itemViews[4].setTag(4);
        itemViews[4].setOnClickListener(itemClickListener);
        
        selectIndicator = findViewById(R.id.iv_item_select);
        
        // The order fixes which colour each slot shows and which value getPaintColor returns;
        // index 1 equals defaultColor, the fill used by the size dots.
        paintColors[0] = Color.WHITE;
        paintColors[1] = Color.parseColor("#262628");
        paintColors[2] = Color.parseColor("#fe6f49");
        paintColors[3] = Color.parseColor("#68bb6c");
        paintColors[4] = Color.parseColor("#2396f4");

        // 阻止事件穿透
        setOnClickListener(v -> {});
    }
    
    /**
     * Makes the panel visible and redraws the slots for the mode. The redraw ends in
     * moveSelectIndicator, so the listener is told the mode's current value even without a tap.
     * Codes other than 0 to 2 only set the mode and visibility.
     */
    public void setType(int type) {
        currentType = type;
        setVisibility(View.VISIBLE);
        if (type == 0) {
            applyPaintSizeLayout();
        } else if (type == 1) {
            applyColorLayout();
        } else if (type == 2) {
            applyEraserLayout();
        }
    }
    
    public int getCurrentType() {
        return currentType;
    }
    
    public int getPaintBgColor() {
        return Color.parseColor("#e6efff");
    }
    
    public int getPaintColor() {
        return paintColors[paintColorIndex];
    }
    
    /**
     * Resolves the dimension to pixels at call time, e.g. index 0 gives dp_4 in pixels for the
     * current density.
     */
    public int getPaintSize() {
        return getContext().getResources().getDimensionPixelSize(brushSizes[paintSizeIndex]);
    }
    
    /**
     * Reads brushSizes too, so equal indices give the eraser the same size as the brush.
     */
    public int getEraserSize() {
        return getContext().getResources().getDimensionPixelSize(brushSizes[eraserSizeIndex]);
    }
    
    public void hide() {
        setVisibility(GONE);
    }
    
    private void applyPaintSizeLayout() {
        for (int i = 0; i < 5; i++) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.OVAL);
            gradientDrawable.setColor(defaultColor);
            int sizePx = getContext().getResources().getDimensionPixelSize(brushSizes[i]);
            gradientDrawable.setSize(sizePx, sizePx);
            itemViews[i].setImageDrawable(gradientDrawable);
            LayoutParams params = (LayoutParams) itemViews[i].getLayoutParams();
            // The margin change takes effect only because the params are set back on the view
            // below.
            params.setMarginStart(getContext().getResources().getDimensionPixelSize(paintSizeMargins[i]));
            itemViews[i].setLayoutParams(params);
        }
        moveSelectIndicator(paintSizeIndex);
    }
    
    private void applyColorLayout() {
        for (int i = 0; i < 5; i++) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.OVAL);
            gradientDrawable.setColor(paintColors[i]);
            int sizePx = getContext().getResources().getDimensionPixelSize(paintDotSizes[i]);
            gradientDrawable.setSize(sizePx, sizePx);
            itemViews[i].setImageDrawable(gradientDrawable);
            LayoutParams params = (LayoutParams) itemViews[i].getLayoutParams();
            params.setMarginStart(getContext().getResources().getDimensionPixelSize(colorDotMargins[i]));
            itemViews[i].setLayoutParams(params);
        }
        moveSelectIndicator(paintColorIndex);
    }
    
    private void applyEraserLayout() {
        for (int i = 0; i < 5; i++) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.OVAL);
            // A transparent fill with a dp_2 outline draws eraser slots as rings rather than solid
            // dots.
            gradientDrawable.setColor(Color.TRANSPARENT);
            gradientDrawable.setStroke(getContext().getResources().getDimensionPixelSize(R.dimen.dp_2), defaultColor);
            int sizePx = getContext().getResources().getDimensionPixelSize(brushSizes[i]);
            gradientDrawable.setSize(sizePx, sizePx);
            itemViews[i].setImageDrawable(gradientDrawable);
            LayoutParams params = (LayoutParams) itemViews[i].getLayoutParams();
            params.setMarginStart(getContext().getResources().getDimensionPixelSize(paintSizeMargins[i]));
            itemViews[i].setLayoutParams(params);
        }
        moveSelectIndicator(eraserSizeIndex);
    }
    
    /**
     * Constrains the indicator to the chosen item's start and end edges. It then reports
     * brushSizes[index] in pixels for modes 0 and 2, or paintColors[index] for mode 1, and nothing
     * for any other mode. index must be 0 to 4.
     */
    private void moveSelectIndicator(int index) {
        LayoutParams params = (LayoutParams) selectIndicator.getLayoutParams();
        params.startToStart = itemViews[index].getId();
        params.endToEnd = itemViews[index].getId();
        selectIndicator.setLayoutParams(params);
        if (listener != null) {
            if (currentType == 0 || currentType == 2) {
                listener.onItemSelected(currentType, getContext().getResources().getDimensionPixelSize(brushSizes[index]));
            } else if (currentType == 1) {
                listener.onItemSelected(currentType, paintColors[index]);
            }
        }
    }
    
    /**
     * Selections made before this is set are not reported; passing null stops reports.
     */
    public void setOnSelectItemListener(OnSelectItemListener listener) {
        this.listener = listener;
    }
}

/*
 * Builds the beauty controls in code each time bindDataFactory runs: a toggle first, then one
 * slider row per PARAMS entry, a scrolling row of filter names and a strength slider. Every user
 * change goes straight to the bound BeautyDataFactory, with slider values 0 to 100 turned into
 * fractions of 1. The child order matters: folding keeps only the first child showing. The
 * strength slider is refreshed from the factory whenever a filter is chosen.
 */
package com.eltalin.beauty.faceunity.ui.control;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eltalin.beauty.faceunity.ui.entity.FaceBeautyFilterBean;

import java.util.ArrayList;
import java.util.List;

import app.beautydata.BeautyDataFactory;

/**
 * The beauty panel under the camera preview: an on/off switch, a slider (0 to 100) for each
 * skin/shape parameter, the filters to pick from and the chosen filter's strength. Built in code
 * and bound to a BeautyDataFactory, which applies every change.
 */
public class FaceBeautyControlView extends LinearLayout {

    /**
     * Each entry pairs the factory's parameter key with the title shown beside its slider.
     */
    private static final String[][] PARAMS = {
            {BeautyDataFactory.BLUR_INTENSITY, "磨皮"},
            {BeautyDataFactory.COLOR_INTENSITY, "美白"},
            {BeautyDataFactory.RED_INTENSITY, "红润"},
            {BeautyDataFactory.EYE_ENLARGING_INTENSITY, "大眼"},
            {BeautyDataFactory.CHEEK_THINNING_INTENSITY, "瘦脸"},
    };

    /**
     * Set by bindDataFactory; the toggle, filter and slider listeners all read it.
     */
    private BeautyDataFactory dataFactory;
    private final List<TextView> filterViews = new ArrayList<>();
    private SeekBar filterSeekBar;

    public FaceBeautyControlView(Context context) {
        this(context, null);
    }

    public FaceBeautyControlView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.BOTTOM);
        setBackgroundColor(Color.parseColor("#99000000"));
        int padding = dp(12);
        setPadding(padding, padding, padding, padding);
        // a tap on the folded panel opens its controls again
        setOnClickListener(v -> showControlView());
    }

    /** Folds the panel down to its on/off switch, hiding the sliders and filters. */
    public void hideControlView() {
        setControlsVisibility(GONE);
    }

    public void showControlView() {
        setControlsVisibility(VISIBLE);
    }

    private void setControlsVisibility(int visibility) {
        // Starts at 1 so child 0, the toggle added first in bindDataFactory, stays visible.
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(visibility);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private TextView label(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        return view;
    }

    public void bindDataFactory(BeautyDataFactory factory) {
        this.dataFactory = factory;
        // Rebinding clears the old rows and filter views, so calling this again gives one fresh
        // set, not duplicates.
        removeAllViews();
        filterViews.clear();

        TextView toggle = label(factory.isFaceBeautyEnabled() ? "美颜：开" : "美颜：关");
        toggle.setOnClickListener(v -> {
            // Reads the state from the factory on each tap rather than keeping a local flag.
            boolean enable = !dataFactory.isFaceBeautyEnabled();
            dataFactory.enableFaceBeauty(enable);
            toggle.setText(enable ? "美颜：开" : "美颜：关");
        });
        addView(toggle);

        for (String[] param : PARAMS) {
            final String key = param[0];
            // Factory values are fractions: 0.35 shows as 35, and moving the slider to 60 stores
            // 0.6.
            addView(sliderRow(param[1], (int) Math.round(factory.getParam(key) * 100), value -> dataFactory.setParam(key, value / 100.0)));
        }

        HorizontalScrollView scroll = new HorizontalScrollView(getContext());
        LinearLayout filterRow = new LinearLayout(getContext());
        filterRow.setOrientation(HORIZONTAL);
        List<FaceBeautyFilterBean> filters = factory.getBeautyFilters();
        for (int i = 0; i < filters.size(); i++) {
            final int index = i;
            TextView item = label(filters.get(i).getDesc());
            item.setPadding(dp(10), dp(8), dp(10), dp(8));
            item.setOnClickListener(v -> {
                // After the factory switches filter, the highlight and the strength slider are
                // redrawn from it.
                dataFactory.selectFilter(index);
                showFilterSelection();
            });
            filterViews.add(item);
            filterRow.addView(item);
        }
        scroll.addView(filterRow);
        addView(scroll, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout filterStrength = sliderRow("滤镜", 0, value -> dataFactory.setFilterIntensity(value / 100.0));
        // sliderRow adds the title at index 0 and the SeekBar at index 1.
        filterSeekBar = (SeekBar) filterStrength.getChildAt(1);
        addView(filterStrength);
        // The strength row starts at 0 and is then set from the current filter's stored intensity.
        showFilterSelection();
    }

    /** Marks the chosen filter and shows its strength. */
    private void showFilterSelection() {
        int current = dataFactory.getCurrentFilterIndex();
        for (int i = 0; i < filterViews.size(); i++) {
            filterViews.get(i).setTextColor(i == current ? Color.parseColor("#FF488D") : Color.WHITE);
        }
        // Shows the current filter's fractional intensity on the 0 to 100 scale, so 0.8 gives 80.
        filterSeekBar.setProgress((int) Math.round(dataFactory.getBeautyFilters().get(current).getIntensity() * 100));
    }

    private interface ValueListener {
        void onValue(int value);
    }

    private LinearLayout sliderRow(String title, int progress, ValueListener listener) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        TextView name = label(title);
        // A fixed 48dp title column keeps every slider lined up; the SeekBar takes the rest with
        // weight 1.
        row.addView(name, new LayoutParams(dp(48), ViewGroup.LayoutParams.WRAP_CONTENT));
        SeekBar seekBar = new SeekBar(getContext());
        seekBar.setMax(100);
        seekBar.setProgress(progress);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int value, boolean fromUser) {
                // Only user drags reach the listener, so progress set in code never feeds back
                // into the factory.
                if (fromUser) {
                    listener.onValue(value);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        row.addView(seekBar, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return row;
    }
}

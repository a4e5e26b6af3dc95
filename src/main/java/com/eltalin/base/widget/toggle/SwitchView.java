/*
 * Wraps a JellyToggleButton, inflated from layout_switch_view, in a FrameLayout and forwards
 * clickable, enabled, click, color and listener calls to it. The constructor stores the context,
 * runs the initAttributes hook, then inflates, so the inner button is still null while the hook
 * runs. Checked-change listeners reach the button only after a delay and are remembered in
 * checkedListener. setChecked and setCheckedWithoutAnim put that listener back after each quiet
 * state change.
 */
package com.eltalin.base.widget.toggle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.eltalin.base.R;
import com.eltalin.commonwidget.jellytogglebutton.JellyToggleButton;

public class SwitchView extends FrameLayout {

    public JellyToggleButton toggleButton;
    public Context context;
    public View rootView;
    /**
     * Null until the first delayed attach runs; each later call to setOnCheckedChangeListener
     * replaces it when its own delay ends.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener;

    public SwitchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Must be set before initViews, which inflates with this field rather than with the
        // parameter.
        this.context = context;
        initAttributes(context, attrs);
        initViews();
    }

    public void initAttributes(Context context, AttributeSet attrs) {
    }

    public final void initViews() {
        // With attachToRoot true the layout's views are added to this FrameLayout and inflate
        // returns this view itself, so rootView is the same object as this.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_switch_view, this, true);
        toggleButton = rootView.findViewById(R.id.switch_check);
    }

    public boolean isChecked() {
        return toggleButton.isChecked();
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        toggleButton.setClickable(clickable);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        toggleButton.setEnabled(enabled);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Only the inner button receives the listener; the frame itself is given none.
        toggleButton.setOnClickListener(listener);
    }

    private void applyCheckedListener(CompoundButton.OnCheckedChangeListener listener) {
        checkedListener = listener;
        toggleButton.setOnCheckedChangeListener(listener);
    }

    // The listener is attached with a delay so that state changes made right after setup do not trigger it.
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        // The delay is in milliseconds; if two calls land within it, both run in order and the
        // later listener wins.
        toggleButton.postDelayed(() -> applyCheckedListener(listener), 1100);
    }

    public void setChecked(boolean on) {
        // Detaches any checked-change listener while changing state, so programmatic changes never
        // report to it, then restores it. A delayed attach still pending attaches it later.
        toggleButton.setOnCheckedChangeListener(null);
        toggleButton.setChecked(on, false);
        toggleButton.setOnCheckedChangeListener(checkedListener);
    }

    public void setCheckedWithoutAnim(boolean on) {
        toggleButton.setOnCheckedChangeListener(null);
        toggleButton.setCheckedWithoutAnim(on, false);
        toggleButton.setOnCheckedChangeListener(checkedListener);
    }

    public void setJtbLeftThumbColor(int colorResId) {
        toggleButton.setLeftThumbColor(colorResId);
    }

    public void setJtbRightThumbColor(int colorResId) {
        toggleButton.setRightThumbColor(colorResId);
    }

    public void setOnStateChangeListener(JellyToggleButton.OnStateChangeListener jtbListener) {
        toggleButton.setOnStateChangeListener(jtbListener);
    }

    /** Whether the switch is on, as {@link #isChecked()}. */
    public boolean isSwitchOn() {
        return isChecked();
    }
}

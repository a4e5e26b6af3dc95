package com.eltalin.base.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;

/**
 * Base of the app's pop-ups. It holds the host activity's context, inflater and window (for
 * dimming), the content view mView and the PopupWindow itself. A subclass calls initPopupWindow()
 * from its constructor, after its own fields are set; the base creates the PopupWindow there and
 * the subclass configures it and sets mView as its content. The pop-up is its own dismiss listener
 * unless another one is set.
 */
public class BasePopupWindow implements PopupWindow.OnDismissListener {

    public Context mContext;
    public LayoutInflater inflater;
    public Window window;
    public View mView;
    public PopupWindow popupWindow;

    public BasePopupWindow(Context context) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        if (context instanceof Activity) {
            this.window = ((Activity) context).getWindow();
        }
    }

    /**
     * Creates the PopupWindow; subclasses call super first and then fill it in.
     */
    public void initPopupWindow() {
        if (popupWindow == null) {
            popupWindow = new PopupWindow(mContext);
            popupWindow.setOnDismissListener(this);
        }
    }

    @Override
    public void onDismiss() {
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (popupWindow != null && !isHostGone()) {
            popupWindow.showAtLocation(parent, gravity, x, y);
        }
    }

    public void showAsDropDown(View anchor) {
        showAsDropDown(anchor, 0, 0);
    }

    public void showAsDropDown(View anchor, int xOffset, int yOffset) {
        if (popupWindow != null && !isHostGone()) {
            popupWindow.showAsDropDown(anchor, xOffset, yOffset);
        }
    }

    /**
     * Replaces this pop-up as the dismiss listener; the given listener is told instead.
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        if (popupWindow != null) {
            popupWindow.setOnDismissListener(listener);
        }
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private boolean isHostGone() {
        return mContext instanceof Activity
                && (((Activity) mContext).isFinishing() || ((Activity) mContext).isDestroyed());
    }
}

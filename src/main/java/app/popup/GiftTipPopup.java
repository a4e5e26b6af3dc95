/*
 * Shows a full-width, content-height popup built from the pop_gift_tip layout and keeps the host
 * window fully opaque both when it opens and when it closes.
 */
package app.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.WindowManager;

import com.eltalin.base.R;
import com.eltalin.base.widget.BasePopupWindow;

public class GiftTipPopup extends BasePopupWindow {

    public Activity activity;

    public GiftTipPopup(Activity context) {
        super(context);
        this.activity = context;
        initPopupWindow();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void initPopupWindow() {
        super.initPopupWindow();
        if (mView == null) {
            // Inflates only when the base class holds no view yet, so a repeated call reuses the
            // same content.
            mView = inflater.inflate(R.layout.pop_gift_tip, null, false);
        }
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Routes dismissal to onDismiss below, which restores the window alpha.
        popupWindow.setOnDismissListener(this);
        popupWindow.setContentView(mView);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 1.0f;
        window.setAttributes(lp);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Alpha 1.0 is full opacity, so opening this popup leaves the window behind it undimmed.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 1.0f;
        window.setAttributes(lp);
        super.showAtLocation(parent, gravity, x, y);
    }
}

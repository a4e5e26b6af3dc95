/*
 * Shows a drop-down panel with a switch that saves a hide-lucky-value setting to the server and
 * two rows whose taps go to a Listener. A switch click sends its state through BizLayer's mine
 * module; 500 ms after the reply, the switch is flipped back on error or its state is reported to
 * the listener on success. Row taps call the listener and then dismiss the panel.
 */
package app.blessing;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.widget.toggle.SwitchView;
import com.eltalin.network.response.HttpResponse;
import com.eltalin.room.R;

/**
 * 更多选项的 popup window
 */
public class BlessingMorePopup extends PopupWindow implements View.OnClickListener {

    public final View contentView;
    public final SwitchView switchView;
    /**
     * Tied to the constructing thread's looper, which runs the delayed switch work, so build the
     * popup on the UI thread.
     */
    public final Handler handler = new Handler();
    public Listener listener;

    public View getPopupView() {
        return contentView;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Sizes the popup to the space below the anchor: screen height minus the anchor's visible
        // bottom in screen coordinates, e.g. 1920 − 300 = 1620 px, replacing the height passed to
        // the constructor.
        Rect visibleFrame = new Rect();
        anchor.getGlobalVisibleRect(visibleFrame);
        Resources resources = anchor.getResources();
        int screenHeight = resources.getDisplayMetrics().heightPixels;
        int height = screenHeight - visibleFrame.bottom;
        setHeight(height);
        super.showAsDropDown(anchor);
    }

    public BlessingMorePopup(Context context, int width, int height, boolean hideLuckyValue) {
        super(context);

        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(width);
        setHeight(height);
        setFocusable(true);
        // With the non-null background set above, outside touch lets a tap outside the panel
        // dismiss it.
        setOutsideTouchable(true);
        setTouchable(true);

        contentView = LayoutInflater.from(context).inflate(R.layout.layout_blessing_more_popwin, null);
        setContentView(contentView);
        switchView = (SwitchView) contentView.findViewById(R.id.switch_view);
        switchView.setChecked(hideLuckyValue);
        switchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends 1 when the switch reads checked at click time, else 0.
                BizLayer.getInstance().getMineModule().setNotice("hide_lucky_bug_public_msg", switchView.isChecked() ? 1 : 0, new AresSubscriber<HttpResponse>() {
                    @Override
                    public void onError(int code, String errorText) {
                        super.onError(code, errorText);
                        // revert the switch when the request fails
                        handler.postDelayed(() -> {
                            switchView.setChecked(!switchView.isChecked());
                        }, 500);
                    }

                    @Override
                    public void onSuccess(HttpResponse httpResponse) {
                        // The switch is read when the delayed task runs, so the listener gets its
                        // state at that moment, not the value that was sent.
                        handler.postDelayed(() -> {
                            if (listener != null) {
                                listener.onHideLuckyChanged(switchView.isChecked());
                            }
                        }, 500);
                    }
                });
            }
        });

        contentView.findViewById(R.id.record_layout).setOnClickListener(this);
        contentView.findViewById(R.id.guize_layout).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Without a listener, row taps neither report nor dismiss the panel.
        if (null == listener) {
            return;
        }
        if (id == R.id.record_layout) {
            listener.onRecordClick();
            dismiss();
        } else if (id == R.id.guize_layout) {
            listener.onRuleClick();
            dismiss();
        }
    }

    public interface Listener {

        void onHideLuckyChanged(boolean hide);
        void onRecordClick();
        void onRuleClick();

    }

}

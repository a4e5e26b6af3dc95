/*
 * Shows a small dialog with a single collect action. A caller registers a CollectListener, and a
 * tap on the collect view calls it, if one is set, then dismisses. onStart sizes and tints the
 * window each time the dialog becomes visible.
 */
package app.dialog5;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.eltalin.base.R;

public class CollectEmojiDialog extends BaseDialog {
    public CollectListener collectListener;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_collect_emoji;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists only once the dialog has been created, so sizing happens in
        // onStart; the null check skips it when there is no window.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99000000")));
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = getGravity();
            // The width is the dp_200 dimension resource, converted to pixels by getDimension and
            // truncated to int, while the height follows the content.
            wlp.width = (int) getResources().getDimension(R.dimen.dp_200);
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);
        }
    }

    @Override
    public void bindView(View view) {
        findViewById(R.id.tv_collect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (collectListener != null) {
                    collectListener.onCollect();
                }
                // Dismissal happens whether or not a listener was set.
                dismiss();
            }
        });
    }

    public void setCollectListener(CollectListener collectListener) {
        this.collectListener = collectListener;
    }

    public interface CollectListener {
        void onCollect();
    }
}

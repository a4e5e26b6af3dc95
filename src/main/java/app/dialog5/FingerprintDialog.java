/*
 * Shows a fixed-size dialog on a see-through window whose error text can be flashed with a shake.
 * bindView caches the error text that showErrorShake later drives, and onStart sizes and places
 * the window. Each showErrorShake call makes the text visible, shakes it, and schedules it to be
 * hidden two seconds later.
 */
package app.dialog5;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.eltalin.base.R;

public class FingerprintDialog extends BaseDialog {

    public TextView errorText;

    private Runnable hideErrorTask;

    @Override
    public void bindView(View v) {
        errorText = (TextView) v.findViewById(R.id.tv_error);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_fingerprint;
    }

    @Override
    public void onStart() {
        super.onStart();
        //设置背景和布局大小
        Window window = getDialog().getWindow();
        if (window != null) {
            //背景完全透明
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = getGravity();

            // getDimension converts the dp resources to pixels, and the int cast drops any
            // fraction.
            params.width = (int) getResources().getDimension(R.dimen.dp_240);
            params.height = (int) getResources().getDimension(R.dimen.dp_245);
            window.setAttributes(params);
        }

    }

    public Animation shakeAnimation() {

        Animation translateAnimation = new TranslateAnimation(0f, 30f, 0f, 0f);
        // CycleInterpolator(4) runs the 0 to 30 pixel offset as four sine cycles within the 500
        // ms, so the view swings up to 30 pixels either side and ends where it started.
        translateAnimation.setInterpolator(new CycleInterpolator(4f));
        translateAnimation.setDuration(500l);
        return translateAnimation;
    }

    public void showErrorShake() {
        errorText.setVisibility(View.VISIBLE);
        errorText.startAnimation(shakeAnimation());
        // The earlier hide task is cancelled first, so a second error within two seconds stays
        // visible for a full two seconds from the latest call.
        errorText.removeCallbacks(hideErrorTask);
        hideErrorTask = new Runnable() {
            @Override
            public void run() {
                errorText.setVisibility(View.INVISIBLE);
            }
        };
        errorText.postDelayed(hideErrorTask, 2000);
    }

}

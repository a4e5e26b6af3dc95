/*
 * Shows a gift icon animation over the screen and then closes itself. bindView reads the icon URL
 * from the arguments and either starts showGiftIcon or dismisses at once. onStart makes the window
 * transparent and lets touches pass through it. showGiftIcon loads the image asynchronously and
 * plays anim_say_hello on it. It dismisses through dismissDialog when the animation ends or the
 * load fails.
 */
package app.gift.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.eltalin.base.R;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.imageloader.ImageLoadUtil;

import app.util.DisplayUtils;

public class SayHelloGiftDialog extends BaseDialogFragment {
    public String giftIconUrl;
    public FrameLayout animationLayout;

    @Override
    public void bindView(View view) {
        // Any exception while reading the arguments, such as when none were set, closes the dialog
        // before any view is touched.
        try {
            giftIconUrl = getArguments().getString("giftIcon");
        } catch (Exception e) {
            dismissDialog();
            return;
        }

        animationLayout = view.findViewById(R.id.frame_say_hello_animation_layout);

        // A null or empty URL leaves nothing to show, so the dialog closes.
        if (!TextUtils.isEmpty(giftIconUrl)) {
            animationLayout.setVisibility(View.VISIBLE);
            showGiftIcon();
        } else {
            dismissDialog();
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_anim_say_hello_gift;
    }

    @Override
    public int getGravity() {
        return Gravity.START;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0f;
        // Assigns rather than adds flags, replacing the existing ones. The window neither takes
        // focus nor receives touches, so taps reach the screen underneath while the icon plays.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        params.gravity = Gravity.START;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    public final void showGiftIcon() {
        // Returns without adding a view or starting a load when the hosting activity is finishing
        // or destroyed.
        if (getActivity().isDestroyed() || getActivity().isFinishing()) {
            return;
        }

        ImageView imageView = new ImageView(getActivity());
        // Uses an 80 by 80 dp image view centred in the animation layout.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DisplayUtils.dipToPx(80f), DisplayUtils.dipToPx(80f));
        params.gravity = Gravity.CENTER;
        animationLayout.addView(imageView, params);

        ImageLoadUtil.loadUrlWithCallback(mActivity, giftIconUrl, new ImageLoadUtil.ResourceCallback() {
            @Override
            public void onResourceReady(@NonNull Drawable resource) {
                imageView.setImageDrawable(resource);

                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_say_hello);
                // Holds the last animation frame until onAnimationEnd calls dismissDialog, so the
                // icon does not snap back first.
                animation.setFillAfter(true);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        dismissDialog();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                imageView.startAnimation(animation);
            }

            @Override
            public void onError() {
                dismissDialog();
            }
        });
    }

    /**
     * Shared exit for every path. It does nothing when the activity is finishing or destroyed, and
     * it swallows any exception, for instance when getActivity() returns null after detach.
     * dismissAllowingStateLoss avoids the error raised when the activity's state was already
     * saved.
     */
    public final void dismissDialog() {
        try {
            if (getActivity().isDestroyed() || getActivity().isFinishing()) {
                return;
            }
            setCancelable(true);
            dismissAllowingStateLoss();
        } catch (Exception e) {

        }
    }

}

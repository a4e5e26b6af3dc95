/*
 * Shows a one-entry floating notice in a dialog that cannot take focus and sits near the top of
 * the screen. onCreateView reads the arguments, then initDanmu prepares the DanmuView and, 300 ms
 * later, startDanmu adds the single entry and wires the touch and finish callbacks. While the
 * entry scrolls in, an update listener pauses the animator once its value drops to a centering
 * threshold, and resumes it shortly before the floating time has passed. When the callback given
 * to setOnNotListener fires, scheduleHide dismisses the dialog after another floatingTime seconds.
 * onDismiss and onDestroy release the view, and onDestroy also drops pending handler work.
 */
package app.dialog;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import danmu.DanmuBuilder;
import app.util.DisplayUtils;
import app.util.StaticStore;

import com.eltalin.base.R;
import com.eltalin.base.widget.danmu.DanmuView;

/**
 * Describe:
 * <p> 弹幕公告
 */
public class DanmuNoticeDialog extends DialogFragment {

    private String content;
    private String avatar;
    /**
     * Held in seconds; every use multiplies it by 1000 to get milliseconds.
     */
    private int floatingTime;
    private boolean specialEffect;
    private String roomId;
    private DanmuDismissListener dismissListener;

    private DanmuView danmuView;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     * onDestroy sets it to null, so scheduleHide checks for null before posting.
     */
    private Handler handler = new Handler();
    /**
     * Public so DanmuTouchListener can pass this same instance to removeCallbacks.
     */
    public Runnable hideTask = DanmuNoticeDialog.this::dismissNow;

    private String floatingBgImage;
    private float touchStartX;

    public DanmuNoticeDialog() {
    }

    /**
     * These static accessors let DanmuTouchListener read and write private state without holding
     * extra references.
     */
    public static String getRoomId(DanmuNoticeDialog dialog) {
        return dialog.roomId;
    }

    public static float getTouchStartX(DanmuNoticeDialog dialog) {
        return dialog.touchStartX;
    }

    /**
     * DanmuTouchListener writes this on ACTION_DOWN and reads it back on ACTION_UP.
     */
    public static void setTouchStartX(DanmuNoticeDialog dialog, float touchStartX) {
        dialog.touchStartX = touchStartX;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_notice_danmu, null);
        Bundle args = getArguments();
        if (args != null) {
            content = args.getString("content");
            // The key is read as "avater", so callers must store the avatar under that exact
            // spelling. Missing keys fall back to Bundle defaults: null strings, 0 seconds and
            // false.
            avatar = args.getString("avater");
            floatingTime = args.getInt("floatingTime");
            specialEffect = args.getBoolean("specialEffect");
            roomId = args.getString("roomId");
            floatingBgImage = args.getString("floatingBgImage");
        }

        initDanmu(view);
        return view;
    }

    public final void initDanmu(View view) {
        danmuView = view.findViewById(R.id.danmaku_view);
        danmuView.setDuration(1000L);
        danmuView.setBigHornBgImage(floatingBgImage);
        // The threshold is half the width left after subtracting the dp_300 dimension from the
        // screen width. For example, a 1080 px screen with that dimension at 900 px gives a
        // threshold of 90.
        final int threshold = (int) ((DisplayUtils.getScreenWidth() - getResources().getDimension(R.dimen.dp_300)) / 2);
        danmuView.setAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The pause lasts half a second less than the floating time, so 5 seconds gives a
                // 4500 ms pause.
                int delay = floatingTime * 1000 - 500;
                int current = (int) animation.getAnimatedValue();
                // Updates whose value is still above the threshold return early. The first update
                // at or below it is where the entry gets held.
                if (threshold < current) {
                    return;
                }
                if (danmuView != null && danmuView.getAnimator() != null) {
                    danmuView.getAnimator().pause();
                    // Removing the listener makes the pause happen only once. Without it, every
                    // update after resume would pause again and post another resume.
                    danmuView.setAnimatorUpdateListener(null);
                    handler.postDelayed(this::resumeAnimator, delay);
                }
            }

            private void resumeAnimator() {
                if (danmuView.getAnimator() != null) {
                    danmuView.getAnimator().resume();
                }
            }
        });
        // The view is prepared first, and the entry is added 300 ms later in startDanmu.
        danmuView.prepare(true);
        handler.postDelayed(() -> startDanmu(view), 300);
    }

    private void startDanmu(View view) {
        if (danmuView != null) {
            // The last argument is half of the floating time plus 1.5 s, so 5 seconds gives (5000
            // + 1500) / 2 = 3250 ms.
            danmuView.addDanmu(new DanmuBuilder(content, avatar).setSpecialEffect(specialEffect), true, (floatingTime * 1000 + 1500) / 2);
        }
        // Touch handling is attached only after the entry is added, so taps before the 300 ms
        // delay do nothing.
        view.setOnTouchListener(new DanmuTouchListener(DanmuNoticeDialog.this, view));
        danmuView.setOnNotListener(this::scheduleHide);
    }

    private void scheduleHide() {
        if (handler != null && hideTask != null) {
            // The same hideTask instance is posted here, so it can later be removed by reference.
            handler.postDelayed(hideTask, floatingTime * 1000);
        }
    }

    private void dismissNow() {
        // Allowing state loss keeps this dismissal, which runs from a delayed callback, from
        // throwing after the activity has saved its state.
        dismissAllowingStateLoss();
    }

    public void setDismissListener(DanmuDismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // FLAG_NOT_FOCUSABLE keeps key input away from this window, and touches outside it
            // still reach the windows behind.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The window is a full-width strip of dp_42 height, offset dp_125 down from the top.
            lp.height = (int) getResources().getDimension(R.dimen.dp_42);
            lp.y = (int) getResources().getDimension(R.dimen.dp_125);

            window.setAttributes(lp);
            window.setWindowAnimations(R.style.NoticeDialogAnim);
        }
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener runs before the view is released and before the superclass handles the
        // dismissal.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }

        if (danmuView != null) {
            danmuView.release();
        }
        super.onDismiss(dialog);
        // This resets the shared StaticStore value under this key to FALSE after each dismissal.
        StaticStore.put("NoticeDanMuAnimDialog", Boolean.FALSE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (danmuView != null) {
            danmuView.release();
            danmuView = null;
        }
        // removeCallbacksAndMessages(null) also drops the pending start, resume and hide posts.
        // Nulling the handler makes scheduleHide skip any later post.
        if (handler != null) {
            if (hideTask != null) {
                handler.removeCallbacks(hideTask);
            }
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public interface DanmuDismissListener {
        void onDismiss();
    }
}

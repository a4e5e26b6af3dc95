/*
 * Shows a top-anchored banner that cannot take focus, for a NoticeNobleBuy passed as a
 * Serializable under "key_noble_buy". bindView reads the argument. setupView picks the normal or
 * special-effect artwork, highlights the nickname and title inside the content, starts a marquee
 * after 1 s, and loads an SVGA animation when the image URL ends in "svga". The banner dismisses
 * itself after the floating time plus 300 ms, or earlier on a leftward swipe of more than 150 px.
 * Tapping the enter icon opens the user's profile, or requests audio permissions so
 * NobleRoomOpenCallback can enter the room.
 */
package app.dialog;


import android.Manifest;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.SVGADrawable;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import app.permission.PermissionRequester;

import com.opensource.svgaplayer.SVGAImageView;
import com.eltalin.base.R;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.model.message.NoticeNobleBuy;
import com.xiaweizi.marquee.MarqueeTextView;

import app.config.ConfigManager;

import app.route.UserNavigator;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Describe:
 * <p> 开通贵族提示
 */
public class NobleBuyDialog extends BaseDialogFragment {

    /**
     * Stays null until bindView finds it in the arguments.
     */
    private NoticeNobleBuy nobleBuy;
    private DismissListener dismissListener;
    /**
     * Posted on the root view for the automatic close, and removed from that view when a swipe
     * closes the banner first.
     */
    private Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public NobleBuyDialog() {

    }

    /**
     * Static accessor used by NobleRoomOpenCallback.
     */
    public static NoticeNobleBuy getNobleBuy(NobleBuyDialog dialog) {
        return dialog.nobleBuy;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_medal_all_anim;
    }

    @Override
    public void bindView(View view) {
        if (getArguments() != null) {
            nobleBuy = (NoticeNobleBuy) getArguments().getSerializable("key_noble_buy");
        }
        setupView(view);
    }

    private void setupView(View view) {

        try {
            // Every setup sets the shared ConfigManager flag to true.
            ConfigManager.getInstance().configLoaded = true;
            final ImageView ivEnter = view.findViewById(R.id.iv_enter);
            View container = view.findViewById(R.id.ll_container);
            // A special-effect notice uses the max background and icon; a null notice or a normal
            // one uses the regular pair.
            if (nobleBuy != null && nobleBuy.isSpecialEffect()) {
                container.setBackgroundResource(R.mipmap.img_medal_bg_max);
                ivEnter.setImageResource(R.mipmap.img_medal_intent_max);
            } else {
                container.setBackgroundResource(R.mipmap.img_medal_bg);
                ivEnter.setImageResource(R.mipmap.img_medal_intent);

            }
            ivEnter.setOnClickListener(this::onNobleClick);
            if (nobleBuy == null) {
                dismiss();
                return;
            }
            String content = nobleBuy.getContent();
            final SpannableString sps = new SpannableString(content);
            // Each call colours only the first match, so a nickname that also appears later in the
            // text is highlighted once.
            highlightText(sps, nobleBuy.getNickname());
            highlightText(sps, nobleBuy.getTitle());
            final MarqueeTextView marquee = view.findViewById(R.id.tv_gift_name);
            marquee.setText(sps);

            // The marquee starts 1 s after its text is set.
            marquee.postDelayed(() -> startMarquee(marquee), 1000);

            final SVGAImageView svgaView = view.findViewById(R.id.medal_svg);
            // Only URLs ending in "svga" are decoded; for any other image the SVGA view is left
            // untouched.
            if (nobleBuy.getDynamic_image() != null && nobleBuy.getDynamic_image().endsWith("svga")) {

                SVGAParser parser = new SVGAParser(getActivity());
                try {
                    // Decoding is asynchronous. onComplete sets the drawable, starts it and makes
                    // the view visible, and onError does nothing.
                    parser.decodeFromURL(new URL(nobleBuy.getDynamic_image()), new SVGAParser.ParseCompletion() {

                        @Override
                        public void onComplete(SVGAVideoEntity svgaVideoItem) {
                            SVGADrawable drawable = new SVGADrawable(svgaVideoItem);
                            svgaView.setImageDrawable(drawable);
                            svgaView.startAnimation();
                            svgaView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError() {

                        }
                    });
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception ignored) {
        }

        // 向左滑动超过一定距离时关闭
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchStartX = event.getX();
                        break;


                    case MotionEvent.ACTION_UP:
                        float dx = touchStartX - event.getX();
                        // dx is the leftward distance. For example, a press at 500 and a release
                        // at 300 gives 200, which closes the banner. Shorter moves and taps do
                        // nothing here.
                        if (dx > 150) {
                            v.removeCallbacks(dismissTask);
                            if (isShowing()) {
                                NobleBuyDialog.this.dismiss();
                            }
                        }
                        break;

                }
                return true;
            }
        });

        // The delay is the floating time in seconds times 1000, plus 300 ms, so 6 seconds closes
        // after 6300 ms.
        view.postDelayed(dismissTask, nobleBuy.getFloatingTime() * 1000 + 300);
    }

    private void onNobleClick(View view) {
        // An empty uid or "0" means there is no profile to open. The room is then tried only if
        // its id is non-empty and not "0"; otherwise the tap does nothing.
        if (TextUtils.isEmpty(nobleBuy.getUid()) || "0".equals(nobleBuy.getUid())) {
            if (!TextUtils.isEmpty(nobleBuy.getRoomId()) && !"0".equals(nobleBuy.getRoomId())) {
                String[] permisonsArray = {Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS};
                PermissionRequester.getInstance().requestPermissionsArray(mActivity, permisonsArray, "聊天室中的语音", new NobleRoomOpenCallback(NobleBuyDialog.this));
            }
        } else {
            UserNavigator.openPersonalDetail(nobleBuy.getUid());
        }
    }


    private void startMarquee(MarqueeTextView marquee) {
        // Each marquee round lasts a third of the floating time in integer milliseconds, so 6
        // seconds gives 2000 ms.
        marquee.setRndDuration(nobleBuy.getFloatingTime() * 1000 / 3);
        marquee.startScroll();
    }

    public void setDismissListener(DismissListener mDismissListener) {
        this.dismissListener = mDismissListener;
    }

    private float touchStartX;

    /**
     * 高亮指定的字符串
     * @param sps 已有字符串
     * @param highlightStr 指定字符串
     */
    private void highlightText(SpannableString sps, String highlightStr) {
        // The span is created before the empty checks and is simply dropped on early return.
        final ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FDD41A"));

        if(TextUtils.isEmpty(sps.toString()) || TextUtils.isEmpty(highlightStr)){
            return;
        }

        // 只高亮第一次出现的位置
        int s = sps.toString().indexOf(highlightStr);

        // indexOf returns -1 when there is no match, leaving the text unchanged. For "ab xyz" and
        // "xyz", s is 3 and the span covers 3 to 6.
        if (s >= 0)
            sps.setSpan(colorSpan, s, s + highlightStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    @Override
    public void dismiss() {
        try {
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
            dismissAllowingStateLoss();
        } catch (Exception ignored) {
        }
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            // Not focusable, so key input stays with the activity and touches outside the banner
            // reach the windows behind.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            WindowManager.LayoutParams layoutParams = window.getAttributes();

            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The window is a full-width strip of dp_84 height, dp_36 below the top, with its
            // gravity set here to top and centre.
            layoutParams.height = (int) getResources().getDimension(R.dimen.dp_84);
            layoutParams.y = (int) getResources().getDimension(R.dimen.dp_36);
            window.setWindowAnimations(R.style.NoticeDialogAnim);
            window.setAttributes(layoutParams);
        }
        getDialog().setCanceledOnTouchOutside(false);
    }


}

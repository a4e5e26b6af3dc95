/*
 * Shows a top-of-screen red-pack notice built from the fragment arguments: a scrolling line with
 * the sender and receiver names colored, a gift icon and an enter button. The button opens the
 * profile for uid when one is set, and otherwise enters the room. The banner closes itself after
 * 10 seconds, or at once when there is no content or binding fails. Every close goes through
 * dismiss(), which notifies the DismissListener first. onStart sizes the window as a non-focusable
 * strip near the top of the screen.
 */
package app.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.chatroom.IChatRoomService;
import com.eltalin.base.R;
import com.eltalin.base.R.id;
import com.eltalin.imageloader.ImageLoadUtil;
import com.xiaweizi.marquee.MarqueeTextView;

import app.route.UserNavigator;

import app.util.DisplayUtils;

import app.dialog5.BaseDialog;

/**
 * @Describe 抢红包提示
 */
public class RedPackNoticeDialog extends BaseDialog {

    public DismissListener dismissListener;
    /**
     * Filled from the arguments in bindView. They stay null when no arguments were passed, which
     * leaves content empty and closes the banner.
     */
    public String content, fromName, toName, uid, roomId, customRoomId, giftImage;
    public int chatroomType;


    public RedPackNoticeDialog() {
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_notice_red_pack_all_anim;
    }

    @Override
    public void bindView(View v) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            content = arguments.getString("content");
            fromName = arguments.getString("fromName");
            toName = arguments.getString("toName");
            giftImage = arguments.getString("giftImage");
            uid = arguments.getString("uid");
            roomId = arguments.getString("roomId");
            customRoomId = arguments.getString("customRoomId");
            chatroomType = arguments.getInt("chatroomType");
        }

        ((ImageView) v.findViewById(R.id.iv_enter)).setOnClickListener((v1) -> {
            // uid takes priority over roomId: when both are set, the click opens the profile and
            // never enters the room. A value of "0" counts as unset for either field.
            if (!TextUtils.isEmpty(uid) && !"0".equals(uid)) {
                UserNavigator.openPersonalDetail(uid);
            } else if (!TextUtils.isEmpty(roomId) && !"0".equals(roomId)) {
                ARouter.getInstance().navigation(IChatRoomService.class).enterRoom(roomId);
            }
        });

        // The banner closes before the text and timer are set, although the enter-button listener
        // is already installed.
        if (TextUtils.isEmpty(content)) {
            dismiss();
            return;
        }
        try {
            SpannableStringBuilder builder = new SpannableStringBuilder(content);
            // The receiver is searched from the start of the content, and only its own length is
            // colored. Example: content "Ann sent to Bob" with fromName "Ann" and toName "Bob"
            // gives li 12, so the spans cover 0–3 and 12–15. A toName at index 0, or one that is
            // absent (-1), gets no span. A null fromName or toName throws, and the catch closes
            // the banner.
            int li = content.indexOf(toName);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FDD41A")), 0, fromName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            if (li > 0) {
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FDD41A")), li, li + toName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            MarqueeTextView textView = (MarqueeTextView) v.findViewById(R.id.tv_gift_name);
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < 10; i++) {
                buffer.append(builder);
                buffer.append("\t\t\t\t\t\t");
            }
            textView.setText(builder);
            // Scrolling starts one second after the text is set, with a 3300 ms duration.
            textView.postDelayed(() -> startMarquee(textView), 1000);

            ImageLoadUtil.loadImageSimple(v.findViewById(R.id.iv_gift_icon).getContext(), giftImage, (ImageView) v.findViewById(R.id.iv_gift_icon));

            // Closes the banner 10 seconds after binding, through dismiss() so the listener is
            // notified.
            v.postDelayed(this::dismiss, 10000);
        } catch (Exception e) {
            // Any failure while building the text closes the banner.
            dismiss();
        }
    }

    /**
     * Sets the scroll duration before starting the scroll.
     */
    public static void startMarquee(MarqueeTextView textView) {
        textView.setRndDuration(3300);
        textView.startScroll();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.dialog);
    }

    @Override
    public void dismiss() {
        // Notifies the listener first, then dismisses with state loss allowed; any exception is
        // swallowed.
        try {
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
            dismissAllowingStateLoss();
        } catch (Exception e) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window setup is skipped when the activity is gone or finishing, or when there is no
        // window.
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        //设置弹窗大小
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The window is not focusable, so key input stays with the activity and outside touches
        // pass to the windows behind it.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The height wraps the content, and the banner is offset 30 dp from the top, converted to
        // pixels through DisplayUtils.dipToPx.
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.y = DisplayUtils.dipToPx(30.0F);
        window.setAttributes(wl);
        //设置弹窗动画
        window.setWindowAnimations(R.style.NoticeDialogAnim);
        //点击弹窗外侧，弹窗不消失
        getDialog().setCanceledOnTouchOutside(false);
    }


    /**
     * Replaces any earlier listener, since only one is held at a time.
     */
    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}

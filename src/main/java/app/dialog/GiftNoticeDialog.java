/*
 * Shows a full-width gift notice banner at the top of the screen, built from the fragment
 * arguments: the sender's avatar, an optional static or SVGA frame, the room name, the gift count,
 * the gift icon and a scrolling line with the sender and receiver names colored. bindView reads
 * the arguments and sets up three ways out: a 10-second timer, a left swipe of more than 150
 * pixels, or dismissal when binding fails. A tap that is not such a swipe enters the room and
 * leaves the banner up. Every close goes through dismiss(), which notifies the registered
 * DismissListener first. onStart then sizes the window as a non-focusable strip pinned near the
 * top.
 */
package app.dialog;


import android.annotation.SuppressLint;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.SVGADrawable;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.opensource.svgaplayer.SVGAImageView;
import com.eltalin.base.IService.chatroom.IChatRoomService;
import com.eltalin.base.R;
import com.eltalin.base.R.id;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.xiaweizi.marquee.MarqueeTextView;

import app.route.UserNavigator;

import app.dialog5.BaseDialog;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * @Describe 礼物飘屏通知
 */
@SuppressLint("SetTextI18n")
public class GiftNoticeDialog extends BaseDialog {

    /**
     * Notified from dismiss() on every call, and may stay null.
     */
    public DismissListener dismissListener;
    /**
     * Copied from the arguments in bindView; roomId decides whether a tap enters a room, and buid
     * decides whether the avatar opens a profile.
     */
    public String roomId, customRoomId, buid;
    public int chatroomType, buidCounts;


    public GiftNoticeDialog() {
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_notice_gift_all_anim;
    }

    @Override
    public void bindView(final View v) {
        // Without arguments there is nothing to show, so the banner closes before any view is
        // bound.
        Bundle arguments = getArguments();
        if (arguments == null) {
            dismiss();
            return;
        }
        String content = arguments.getString("content");
        String fromName = arguments.getString("fromName");
        String toName = arguments.getString("toName");
        String giftImage = arguments.getString("giftImage");
        String floatingBgImage = arguments.getString("floatingBgImage");
        String uid = arguments.getString("uid");
        roomId = arguments.getString("roomId");
        customRoomId = arguments.getString("customRoomId");
        chatroomType = arguments.getInt("chatroomType");


        String sendNickName = arguments.getString("sendNickName");
        String sendAvter = arguments.getString("sendAvter");
        String Party = arguments.getString("roomTitle");
        String receiveNickName = arguments.getString("receiveNickName");
        String sendHead = arguments.getString("sendHead");
        int giftNum = arguments.getInt("giftNum");
        buidCounts = arguments.getInt("buidCounts");
        String PartyPrefix = arguments.getString("roomTypeName");
        buid = arguments.getString("buid");

        ImageView iv_bg = v.findViewById(R.id.iv_bg);
        RoundImageView iv_avatar = v.findViewById(R.id.iv_avatar);
        ImageView iv_perspective = v.findViewById(R.id.iv_perspective);//动画，可以为空
        SVGAImageView svg_perspective = v.findViewById(R.id.svg_perspective);
        TextView tv_chat_room = v.findViewById(R.id.tv_chat_room_name);
        TextView tv_gift_num = v.findViewById(R.id.tv_gift_num);


        if (!TextUtils.isEmpty(floatingBgImage)) {
            ImageLoadUtil.loadImageSimple(iv_bg.getContext(), floatingBgImage, iv_bg);
        }
        ImageLoadUtil.loadImageAdjusted(mActivity, sendAvter, iv_avatar);


        // The frame type is chosen by a case-sensitive extension check. "x/frame.svga" plays
        // through loadSvga, while "x/frame.SVGA" or "x/frame.png" goes to the plain image loader.
        // An empty value hides both views.
        if (TextUtils.isEmpty(sendHead)) {
            iv_perspective.setVisibility(View.GONE);
            svg_perspective.setVisibility(View.GONE);
        } else {
            if (sendHead.endsWith(".svga")) {
                svg_perspective.setVisibility(View.VISIBLE);
                iv_perspective.setVisibility(View.GONE);
                loadSvga(svg_perspective, sendHead);
            } else {
                iv_perspective.setVisibility(View.VISIBLE);
                svg_perspective.setVisibility(View.GONE);
                ImageLoadUtil.loadImageBasic(mActivity, sendHead, iv_perspective);
            }
        }


        // String concatenation turns a null prefix or title into the text "null".
        tv_chat_room.setText(PartyPrefix + Party);
        // A missing giftNum key reads as 0, so the label shows "x0".
        tv_gift_num.setText("x" + giftNum);

        iv_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null, empty or "0" buid means there is no user to open, so the click does
                // nothing.
                if (!TextUtils.isEmpty(buid) && !"0".equals(buid)) {
                    UserNavigator.openPersonalDetail(buid);
                }
            }
        });

        // Without text the banner closes here, before the touch handler and the timer are
        // installed.
        if (TextUtils.isEmpty(content)) {
            dismiss();
            return;
        }
        try {
            SpannableStringBuilder builder = new SpannableStringBuilder(content);
            // The sender's name is taken to open the content, so characters 0 up to its length are
            // colored. A null sendNickName or receiveNickName throws here or on the next line, and
            // the catch below closes the banner.
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF63E6")), 0, sendNickName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // The search starts after the sender's name, so a match inside that name is skipped.
            // Example: content "Ann gave Bob" with sender "Ann" and receiver "Bob" gives index 9,
            // and the second span runs from 9 to the end of the text at 12.
            int ToNameindx = content.indexOf(receiveNickName, sendNickName.length());
            if (ToNameindx > 0) {
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF63E6")), ToNameindx, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }


            MarqueeTextView textView = (MarqueeTextView) v.findViewById(R.id.tv_gift_name);
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < 10; i++) {
                buffer.append(builder);
                buffer.append("\t\t\t\t\t\t");
            }
            textView.setText(builder);
            // Scrolling starts one second after the text is set, using the duration applied in
            // startMarquee.
            textView.postDelayed(() -> startMarquee(textView), 1000);

            ImageLoadUtil.loadImageSimple(mActivity, giftImage, (ImageView) v.findViewById(R.id.iv_gift_icon));

            // Consumes every touch on the banner. ACTION_DOWN records x, and ACTION_UP compares
            // the new x against it.
            v.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            touchX = event.getX();
                            break;
                        case MotionEvent.ACTION_UP:
                            // A drop of more than 150 px in x counts as a left swipe. Down at 400
                            // and up at 200 gives 200, which cancels the timer and closes the
                            // banner. Down at 200 and up at 400 gives -200, which counts as a tap.
                            if (touchX - event.getX() > 150) {
                                v.removeCallbacks(dismissRunnable);
                                if (isShowing()) {
                                    dismiss();
                                }
                            } else {
                                // A tap enters the room through the chat-room service that ARouter
                                // resolves, but only when roomId is non-empty and not "0".
                                if (!TextUtils.isEmpty(roomId) && !"0".equals(roomId)) {
                                    ARouter.getInstance().navigation(IChatRoomService.class).enterRoom(roomId);
                                }
                            }
                            break;
                    }
                    return true;
                }
            });
            // Auto-closes after 10 seconds. The runnable is posted on the view, so the swipe
            // branch can remove the same instance.
            v.postDelayed(dismissRunnable, 10 * 1000);
        } catch (Exception e) {
            dismiss();
        }
    }

    /**
     * The x position of the last ACTION_DOWN, read back on ACTION_UP to measure the swipe.
     */
    public float touchX;

    /**
     * Sets a 3300 ms scroll duration before starting the scroll.
     */
    public static void startMarquee(MarqueeTextView textView) {
        textView.setRndDuration(3300);
        textView.startScroll();
    }

    /**
     * Decodes an SVGA animation from a URL and plays it in the given view once decoding completes.
     * A malformed URL only prints the stack trace, and a decode error is ignored.
     */
    public final void loadSvga(SVGAImageView imageView, String url) {
        SVGAParser svgaParser = new SVGAParser(imageView.getContext());
        try {
            svgaParser.decodeFromURL(new URL(url), new SVGAParser.ParseCompletion() {

                @Override
                public void onError() {
                }

                @Override
                public void onComplete(SVGAVideoEntity svgaVideoItem) {
                    // Wraps the decoded entity in a drawable, starts playback and makes sure the
                    // view is visible.
                    SVGADrawable drawable = new SVGADrawable(svgaVideoItem);
                    imageView.setImageDrawable(drawable);
                    imageView.startAnimation();
                    imageView.setVisibility(View.VISIBLE);
                }
            }, null);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Kept in a field so the swipe handler can cancel exactly the runnable posted for the timeout.
     */
    public Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.dialog);
    }

    @Override
    public void dismiss() {
        // The listener runs first, on every call. Dismissing with state loss allowed avoids an
        // exception when the host has already saved its state, and any exception from either step
        // is swallowed.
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
        // Window setup is skipped when the host activity is gone or finishing, or when there is no
        // dialog window to change.
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        //设置弹窗大小
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Because the window is not focusable, key input stays with the activity and touches
        // outside the banner reach the windows behind it.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        WindowManager.LayoutParams wl = window.getAttributes();

        // The banner spans the full width, is dp_84 high and sits dp_36 below the top.
        // getDimension returns pixels, which are truncated to int.
        wl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = (int)getResources().getDimension(R.dimen.dp_84);
        wl.y = (int)getResources().getDimension(R.dimen.dp_36);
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

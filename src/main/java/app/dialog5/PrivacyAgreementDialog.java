/*
 * Shows a bottom-anchored consent dialog that the back key and outside touches cannot close, and
 * reports the user's choice through an AgreementListener. bindView reads the "mode" and
 * "intent_content" arguments, sets the title, blocks the back key and then calls setupContent.
 * setupContent builds one TextView from grey text and two pairs of coloured clickable spans that
 * forward taps to the listener. The buttons dismiss before they notify, and every listener call is
 * guarded, so with no listener set the buttons only dismiss and the links do nothing.
 */
package app.dialog5;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.eltalin.base.R;

import app.dialog5.BaseDialog;

public class PrivacyAgreementDialog extends BaseDialog {
    /**
     * Set through setListener and read through getListener at each click, so a listener set after
     * the dialog is shown still receives later clicks.
     */
    public AgreementListener listener;
    public TextView titleTv,contentTv1,contentTv2;
    public TextView cancelTv;
    public Button submitTv;
    /**
     * Copied from the "mode" argument in bindView; the values 0, 1 and 2 pick the cancel text, and
     * any other value leaves the layout's text and visitor button as they are.
     */
    public int mode;

    /**
     * Fragments are re-created by the framework through the no-argument constructor, so data has
     * to travel in arguments rather than constructor parameters.
     */
    public PrivacyAgreementDialog() {
    }

    @Override
    public int getGravity() {
        // Overrides the gravity supplied by the base class and anchors the dialog to the bottom
        // edge.
        return Gravity.BOTTOM;
    }
    @Override
    public int getLayoutRes() {
        return R.layout.dialog_login_hint_tip;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, so it has to stay in onCreate.
        this.setStyle(STYLE_NO_TITLE, R.style.DialogBottomCustomeStyle);

    }
    @Override
    public void onStart() {
        super.onStart();
        // These are set on every start, and together with the back-key interceptor in bindView
        // they leave the dialog's buttons as the only way out.
        this.getDialog().setCancelable(false);
        this.getDialog().setCanceledOnTouchOutside(false);
    }
    @Override
    public void bindView(View view) {
        // Arguments must be set before the dialog is shown because nothing here checks for null; a
        // missing "mode" key reads as 0.
        mode = getArguments().getInt("mode");
        titleTv = view.findViewById(R.id.title_tv);
        titleTv.setText(getArguments().getString("intent_content"));
        // 拦截返回键
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true for KEYCODE_BACK consumes the back key's events so the dialog
                // stays open, while every other key returns false and keeps its default handling.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });

        setupContent(view);
    }
    /**
     * The pieces are appended to contentTv1 in order, so the append order is the reading order:
     * grey text, a link, a grey separator, a link, a long grey paragraph, then a second pair of
     * links and a closing grey phrase. append never clears, so calling this twice on the same
     * views would duplicate the text.
     */
    public final void setupContent(View view) {
        contentTv1 = view.findViewById(R.id.content_tv1);
        contentTv2 = view.findViewById(R.id.content_tv2);

        //部分1
        SpannableString s2 = new SpannableString("\u8bf7\u786e\u4fdd\u4f60\u5df2\u6ee118\u5c81\u5e76\u8ba4\u771f\u9605\u8bfb");
        // SPAN_EXCLUSIVE_EXCLUSIVE across the whole string greys only these characters, so text
        // appended afterwards does not take on the grey.
        s2.setSpan(new ForegroundColorSpan(Color.parseColor("#6D7278")),0,s2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentTv1.append(s2);

        //部分2
        SpannableString s1 = new SpannableString("\u300a\u7528\u6237\u534f\u8bae\u300b");
        // A tap on this piece goes to onUserAgreementClick, and because the listener is fetched at
        // click time, a null listener just ignores the tap.
        s1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if(getListener() != null){
                    getListener().onUserAgreementClick();
                }
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF415E")); // 设置超链接文本颜色
                ds.setUnderlineText(false); // 去掉超链接的下划线
            }
        }, 0, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        contentTv1.append(s1);

        //部分3
        SpannableString s3 = new SpannableString("\u3001");
        s3.setSpan(new ForegroundColorSpan(Color.parseColor("#6D7278")),0,s3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentTv1.append(s3);

        //部分4
        SpannableString s4 = new SpannableString("\u300a\u9690\u79c1\u653f\u7b56\u300b");
        // Same span shape as the one above, but its taps go to onPrivacyPolicyClick.
        s4.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if(getListener() != null){
                    getListener().onPrivacyPolicyClick();
                }
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF415E")); // 设置超链接文本颜色
                ds.setUnderlineText(false); // 去掉超链接的下划线
            }
        }, 0, s4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentTv1.append(s4);

        //部分5
        SpannableString s5 = new SpannableString("\uff0c\u6211\u4eec\u975e\u5e38\u91cd\u89c6\u60a8\u7684\u4e2a\u4eba\u4fe1\u606f\u4fdd\u62a4\u3002\n" +
                "\u6839\u636e\u300a\u5e38\u89c1\u7c7b\u578b\u79fb\u52a8\u4e92\u8054\u7f51\u5e94\u7528\u7a0b\u5e8f\u5fc5\u8981\u4e2a\u4eba\u4fe1\u606f\u8303\u56f4\u89c4\u5b9a\u300b\uff0c\u672cAPP\u5c5e\u4e8e\u201c\u5373\u65f6\u901a\u4fe1\u7c7b\u201d\u7c7b\u578b\uff0c" +
                "\u4e3b\u8981\u529f\u80fd\u4e3a\u201c\u63d0\u4f9b\u6587\u5b57\u3001\u56fe\u7247\u3001\u8bed\u97f3\u3001\u89c6\u9891\u7b49\u7f51\u7edc\u5373\u65f6\u901a\u4fe1\u670d\u52a1\u201d\u7b49\u670d\u52a1\uff0c\u5fc5\u987b\u8981\u4e2a\u4eba\u4fe1\u606f\u4e3a:1.\u6ce8\u518c\u7528\u6237\u79fb\u52a8\u7535\u8bdd\u53f7\u7801\uff1b2.\u8d26\u53f7\u4fe1\u606f\u3002" +
                "3.\u7531\u4e8e\u6b64\u5e94\u7528\u662f\u591a\u8fdb\u7a0b\u5e94\u7528\uff0c\u5e94\u7528\u8fd0\u884c\u65f6\u4f1a\u83b7\u53d6\u6b63\u5728\u8fd0\u884c\u7684\u8fdb\u7a0b\u4fe1\u606f\u7528\u4e8e\u8fdb\u7a0b\u4e1a\u52a1\u5224\u65ad\uff08\u83b7\u53d6\u7684\u8fd0\u884c\u8fdb\u7a0b\u4fe1\u606f\u53ea\u5728\u672c\u5e94\u7528\u8fd0\u884c\u65f6\u4f7f\u7528\uff0c\u4e0d\u8fdb\u884c\u672c\u5730\u4fdd\u5b58\u548c\u8fdc\u7a0b\u4fdd\u5b58\uff09\u3002" +
                "\u5176\u6b21\u7531\u4e8e\u8fdb\u884c\u5e7f\u544a\u8ddf\u8e2a\u670d\u52a1\uff0c\u7528\u6237\u5206\u6790\u670d\u52a1\uff0c\u6211\u4eec\u8fd8\u4f1a\u6536\u96c6\u60a8\u8bbe\u5907\u90e8\u5206\u4fe1\u606fOAID,AndroidID,MAC\u5730\u5740,\u7f51\u7edc\u4fe1\u606f\u3002" +
                "\u5173\u4e8e\u4e2a\u4eba\u4fe1\u606f\u6536\u96c6\u548c\u4f7f\u7528\u7684\u8be6\u7ec6\u4fe1\u606f\uff0c\u60a8\u53ef\u4ee5\u70b9\u51fb");
        s5.setSpan(new ForegroundColorSpan(Color.parseColor("#6D7278")),0,s5.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentTv1.append(s5);

        // LinkMovementMethod is what delivers taps to ClickableSpans; without it the links would
        // draw in colour but not respond.
        contentTv1.setMovementMethod(LinkMovementMethod.getInstance());



        // Modes 0, 1 and 2 all hide this view, so it stays visible only for another mode, where a
        // tap dismisses and calls onExit.
        View submitVisitorView = view.findViewById(R.id.submit_tv_visitor);
        cancelTv = view.findViewById(R.id.cancel_tv);
        // Modes 0 and 2 set the same longer refusal text and mode 1 a shorter one; only the
        // wording differs, because the refuse handler is the same in every mode.
        if(mode == 1){
            submitVisitorView.setVisibility(View.GONE);
            cancelTv.setText("\u4e0d\u540c\u610f");
        } else if(mode == 0){
            submitVisitorView.setVisibility(View.GONE);
            cancelTv.setText("\u4e0d\u540c\u610f\uff0c\u9000\u51fa\u5e94\u7528");
        } else if(mode == 2 ) {
            submitVisitorView.setVisibility(View.GONE);
            cancelTv.setText("\u4e0d\u540c\u610f\uff0c\u9000\u51fa\u5e94\u7528");
        }

        submitVisitorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first and the listener is notified afterwards.
                dismiss();
                if(getListener() != null)
                    getListener().onExit();
            }
        });


        // A second pair of links, to the same two listener callbacks, follows the paragraph and
        // forms its closing sentence.
        SpannableString s6 = new SpannableString("\u300a\u7528\u6237\u534f\u8bae\u300b");
        s6.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if(getListener() != null){
                    getListener().onUserAgreementClick();
                }
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF415E")); // 设置超链接文本颜色
                ds.setUnderlineText(false); // 去掉超链接的下划线
            }
        }, 0, s6.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        contentTv1.append(s6);

        //部分3
        SpannableString s8 = new SpannableString("\u548c");
        s8.setSpan(new ForegroundColorSpan(Color.parseColor("#6D7278")),0,s3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentTv1.append(s8);

        //部分4
        SpannableString s10 = new SpannableString("\u300a\u9690\u79c1\u653f\u7b56\u300b");
        s10.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if(getListener() != null){
                    getListener().onPrivacyPolicyClick();
                }
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF415E")); // 设置超链接文本颜色
                ds.setUnderlineText(false); // 去掉超链接的下划线
            }
        }, 0, s10.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentTv1.append(s10);
        SpannableString s9 = new SpannableString("\u8fdb\u884c\u4e86\u89e3\u3002");
        s9.setSpan(new ForegroundColorSpan(Color.parseColor("#6D7278")),0,s9.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentTv1.append(s9);


        contentTv1.setMovementMethod(LinkMovementMethod.getInstance());

        submitTv = view.findViewById(R.id.submit_tv);

        cancelTv.setOnClickListener(v -> onExitClick(v));
        // Agree dismisses and then calls onAgree.
        submitTv.setOnClickListener(v -> onAgreeClick(v));
        // A View holds a single OnClickListener, so this later assignment is the one that takes
        // effect: a cancel tap runs onRefuseClick, which dismisses and calls onRefuse.
        cancelTv.setOnClickListener(v-> onRefuseClick(v));
    }

    private void onRefuseClick(View v){
        dismiss();
        if(getListener() != null)
            getListener().onRefuse();
    }
    private void onAgreeClick(View v) {
        dismiss();
        if(getListener() != null)
            getListener().onAgree();
    }
    private void onExitClick(View v){
        dismiss();
    }
    public void setListener(AgreementListener listener){
        this.listener = listener;
    }
    /**
     * Every click path reads the listener through this accessor.
     */
    private AgreementListener getListener(){
        return listener;
    }

    /**
     * onAgree and onRefuse come from the two main buttons, onExit from the visitor button, and the
     * two link callbacks from the clickable spans. The links do not dismiss the dialog, so the
     * link callbacks can fire any number of times.
     */
    public interface AgreementListener {
        void onAgree();
        void onRefuse();
        void onExit();
        void onUserAgreementClick();

        void onPrivacyPolicyClick();
    }
}

/*
 * Extends the common confirm dialog with a visible secondary line that reads as one sentence of
 * grey text around two orange links. Each link opens a web page whose address comes from a
 * format-string resource filled with the api_domain string. Each onStart turns off cancelling by
 * the back key and by outside touches.
 */
package app.dialog5;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.eltalin.base.R;

import app.route.MainRouter;

public class ViewAgreementDialog extends CommonConfirmDialog {


    @Override
    public void bindView(View view) {
        // The parent's binding runs first. subContentText is used only after that call.
        super.bindView(view);



        // The parent's view is shown here because this subclass is the one that fills it.
        subContentText.setVisibility(View.VISIBLE);


        // A builder joins the five pieces so that setText runs once, with all spans already in
        // place.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

        //部分1
        SpannableString s1 = new SpannableString("\u67e5\u770b\u5e76\u540c\u610f");
        s1.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")),0,s1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //部分2
        SpannableString s2 = new SpannableString("\u300a\u7528\u6237\u534f\u8bae\u300b");
        s2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // String.format puts the api_domain string into the url resource's format
                // specifier, so a pattern with one %s yields that domain at the marker.
                MainRouter.openWeb(String.format(getString(R.string.user_protocol_url), getString(R.string.api_domain)));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF6550")); // 设置超链接文本颜色
                ds.setUnderlineText(false); // 去掉超链接的下划线
            }
        }, 0, s2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        //部分3
        SpannableString s3 = new SpannableString("\u548c");
        s3.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")),0,s3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        //部分4
        SpannableString s4 = new SpannableString("\u300a\u9690\u79c1\u653f\u7b56\u300b");
        s4.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Works the same way as the other link, but with the privacy url resource.
                MainRouter.openWeb(String.format(getString(R.string.user_privacy_url), getString(R.string.api_domain)));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF6550")); // 设置超链接文本颜色
                ds.setUnderlineText(false); // 去掉超链接的下划线
            }
        }, 0, s4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //部分5
        SpannableString s5 = new SpannableString("\u5c31\u53ef\u4ee5\u4f7f\u7528");
        s5.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")),0,s5.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // The append order is the reading order: grey, link, grey, link, grey.
        stringBuilder.append(s1);
        stringBuilder.append(s2);
        stringBuilder.append(s3);
        stringBuilder.append(s4);
        stringBuilder.append(s5);


        // Without LinkMovementMethod the ClickableSpans would draw in colour but never receive
        // taps.
        subContentText.setMovementMethod(LinkMovementMethod.getInstance());
        subContentText.setText(stringBuilder);

    }


    @Override
    public void onStart() {
        super.onStart();
        // These run after super.onStart, so they take effect over any cancel settings the parent
        // applied earlier in the same start.
        this.getDialog().setCancelable(false);
        this.getDialog().setCanceledOnTouchOutside(false);

    }
}

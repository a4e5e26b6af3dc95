/*
 * Renders one reply as a single spannable line. setData builds it: the nickname, then " 回复 " and
 * the reply nickname when there is one, then ": " and the content. appendName wraps each non-empty
 * name in its own ClickableSpan, which passes the reply and the tapped name to the given listener.
 * The reply is also kept for getData.
 */
package com.eltalin.moduledynamic.widget.commentwidget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.eltalin.base.network.entity.dynamic.CommentInfo;
import com.eltalin.base.widget.LinkTouchListener;

/**
 * One reply in a comment's reply preview: "name: text" or "name 回复 name: text", the names
 * clickable (reported with the tapped name to the item click listener of the layout).
 */
public class CommentWidget extends AppCompatTextView {

    /**
     * Parsed once for the class and shared by every name span.
     */
    private static final int NAME_COLOR = Color.parseColor("#5B6B9A");

    /**
     * The reply last passed to setData, null after setData(null).
     */
    private CommentInfo data;

    public CommentWidget(Context context) {
        this(context, null);
    }

    public CommentWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        setTextColor(Color.parseColor("#333333"));
        setLineSpacing(0, 1.1f);
    }

    public CommentInfo getData() {
        return data;
    }

    public void setData(CommentInfo info, final CommentContentsLayout.OnCommentWidgetItemClickListener listener) {
        this.data = info;
        // A null reply clears the text; the movement method from an earlier call stays set.
        if (info == null) {
            setText("");
            return;
        }
        SpannableStringBuilder text = new SpannableStringBuilder();
        appendName(text, info, info.getNickName(), listener);
        // With both names set, the text reads "A 回复 B: hi".
        if (!TextUtils.isEmpty(info.getReplyNickName())) {
            text.append(" 回复 ");
            appendName(text, info, info.getReplyNickName(), listener);
        }
        // The separator is always added, so empty names with content "hi" give ": hi".
        text.append(": ");
        if (info.getContent() != null) {
            text.append(info.getContent());
        }
        setText(text);
        LinkTouchListener linkTouchListener = new LinkTouchListener();
        setMovementMethod(linkTouchListener);
        // A transparent highlight keeps a tapped name from showing a coloured selection
        // background.
        setHighlightColor(Color.TRANSPARENT);
    }

    private void appendName(SpannableStringBuilder text, final CommentInfo info, final String name,
                            final CommentContentsLayout.OnCommentWidgetItemClickListener listener) {
        // An empty name adds neither text nor span.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        // The span covers exactly the name just appended.
        int start = text.length();
        text.append(name);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (listener != null) {
                    // The tapped name goes along so the listener can tell the author from the
                    // replied-to user.
                    listener.onCommentItemClicked(info, name);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(NAME_COLOR);
                ds.setUnderlineText(false);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}

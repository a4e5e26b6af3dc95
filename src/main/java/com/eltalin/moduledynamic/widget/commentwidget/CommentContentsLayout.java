package com.eltalin.moduledynamic.widget.commentwidget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.eltalin.base.network.entity.dynamic.CommentInfo;

import java.util.List;

/**
 * The reply preview under a comment: the first replies as CommentWidgets and, when the comment
 * has more replies than shown, a "共N条回复" line that opens all of them. Clicks and long presses
 * on a reply, clicks on a name inside one, and the "all" line each go to their own listener.
 */
public class CommentContentsLayout extends LinearLayout {

    /** The "all replies" line was clicked. */
    public interface OnAllCommentClickListener {
        void onAllCommentClicked();
    }

    /** A reply was clicked. */
    public interface OnCommentItemClickListener {
        void onCommentWidgetClick(@NonNull CommentWidget widget);
    }

    /** A reply was long-pressed; true when handled. */
    public interface OnCommentItemLongClickListener {
        boolean onCommentWidgetLongClick(@NonNull CommentWidget widget);
    }

    /** A name inside a reply was clicked. */
    public interface OnCommentWidgetItemClickListener {
        void onCommentItemClicked(@NonNull CommentInfo info, CharSequence textClicked);
    }

    private static final int MAX_SHOWN = 2;

    private OnAllCommentClickListener allCommentClickListener;
    private OnCommentItemClickListener onCommentItemClickListener;
    private OnCommentItemLongClickListener onCommentItemLongClickListener;
    private OnCommentWidgetItemClickListener onCommentWidgetItemClickListener;
    private List<CommentInfo> comments;
    private int totalCount;

    public CommentContentsLayout(Context context) {
        this(context, null);
    }

    public CommentContentsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Shows the first replies of comments; totalCount is the comment's whole reply count. */
    public void addComments(List<CommentInfo> comments, int totalCount) {
        this.comments = comments;
        this.totalCount = totalCount;
        rebuild();
    }

    public void setOnCommentItemClickListener(OnCommentItemClickListener listener) {
        this.onCommentItemClickListener = listener;
    }

    public void setOnCommentItemLongClickListener(OnCommentItemLongClickListener listener) {
        this.onCommentItemLongClickListener = listener;
    }

    public void setOnCommentWidgetItemClickListener(OnCommentWidgetItemClickListener listener) {
        this.onCommentWidgetItemClickListener = listener;
        // The name spans capture the listener when built.
        rebuild();
    }

    public void setAllCommentClickListener(OnAllCommentClickListener listener) {
        this.allCommentClickListener = listener;
    }

    private void rebuild() {
        removeAllViews();
        if (comments == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        int shown = Math.min(MAX_SHOWN, comments.size());
        for (int i = 0; i < shown; i++) {
            final CommentWidget widget = new CommentWidget(getContext());
            widget.setPadding(0, (int) (2 * density), 0, (int) (2 * density));
            widget.setData(comments.get(i), new OnCommentWidgetItemClickListener() {
                @Override
                public void onCommentItemClicked(@NonNull CommentInfo info, CharSequence textClicked) {
                    if (onCommentWidgetItemClickListener != null) {
                        onCommentWidgetItemClickListener.onCommentItemClicked(info, textClicked);
                    }
                }
            });
            widget.setOnClickListener(v -> {
                if (onCommentItemClickListener != null) {
                    onCommentItemClickListener.onCommentWidgetClick(widget);
                }
            });
            widget.setOnLongClickListener(v -> onCommentItemLongClickListener != null
                    && onCommentItemLongClickListener.onCommentWidgetLongClick(widget));
            addView(widget, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        int all = Math.max(totalCount, comments.size());
        if (all > shown) {
            TextView more = new TextView(getContext());
            more.setText("共" + all + "条回复 >");
            more.setTextColor(Color.parseColor("#5B6B9A"));
            more.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            more.setPadding(0, (int) (4 * density), 0, (int) (2 * density));
            more.setOnClickListener(v -> {
                if (allCommentClickListener != null) {
                    allCommentClickListener.onAllCommentClicked();
                }
            });
            addView(more, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }
}

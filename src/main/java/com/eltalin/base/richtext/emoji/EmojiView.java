/*
 * Inflates an emoji panel layout into this auto-height container and keeps the three child views
 * it holds: a paging function view, an indicator and a toolbar. It registers itself as the pager's
 * indicator listener and as the toolbar's item-click listener. The adapter given to setAdapter
 * goes straight to the pager, and the page-selected callback does nothing.
 */
package com.eltalin.base.richtext.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalin.base.R;
import com.eltalin.base.widget.emticonnskeyboard.AutoHeightLayout;
import com.eltalin.base.widget.emticonnskeyboard.EmoticonsFuncView;
import com.eltalin.base.widget.emticonnskeyboard.EmoticonsIndicatorView;
import com.eltalin.base.widget.emticonnskeyboard.EmoticonsToolBarView;

import pager.EmptyPagerAdapter;

public class EmojiView extends AutoHeightLayout implements EmoticonsFuncView.IndicatorListener, EmoticonsToolBarView.ToolBarItemClickListener {

    public Context mContext;
    public EmoticonsFuncView mEmoticonsFuncView;
    public EmoticonsIndicatorView mEmoticonsIndicatorView;
    public EmoticonsToolBarView mEmoticonsToolBarView;

    public EmojiView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        // The layout must be inflated into this view first, because the three lookups below search
        // its children and would return null without it.
        View.inflate(context, R.layout.layout_chatinput_emoji, this);
        mContext = context;
        mEmoticonsFuncView = findViewById(R.id.view_epv);
        mEmoticonsIndicatorView = findViewById(R.id.view_eiv);
        mEmoticonsToolBarView = findViewById(R.id.view_etv);

        // Listeners are attached only after the lookups, so both views must exist in the inflated
        // layout or these calls fail with a null view.
        mEmoticonsFuncView.setOnIndicatorListener(this);
        mEmoticonsToolBarView.setOnToolBarItemClickListener(this);
    }


    @Override
    public void onPageSelected(int position) {

    }

    public void setAdapter(EmptyPagerAdapter emojiAdapter) {
        this.mEmoticonsFuncView.setAdapter(emojiAdapter);
    }
}

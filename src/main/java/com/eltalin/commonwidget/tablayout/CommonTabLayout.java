/*
 * Builds a bar of equal-width tabs from a list of TabInfo, each tab a vertical stack of an icon
 * box over a single-line title; the box layers a plain icon, a round custom icon and a badge in a
 * FrameLayout. setTabData copies the list, and notifyDataSetChanged rebuilds every tab view into
 * tabs at the same index as its entry in tabData, so the two lists stay the same size. Selection
 * lives in currentTab and customIconPosition, and updateTabSelection or setTabIcon repaint title
 * colours and icons from them. Badges are driven separately through showMsg, showDot and hideMsg.
 */
package com.eltalin.commonwidget.tablayout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalin.commonwidget.tablayout.listener.OnTabSelectListener;
import com.eltalin.commonwidget.tablayout.widget.CircleImageView;
import com.eltalin.commonwidget.tablayout.widget.MsgView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.tabs.TabInfo;

/**
 * Bottom tab bar: equal-width tabs, each an icon over a title, with an unread badge at the icon's
 * top right. The current tab shows its selected icon and colour. One tab at a time may show a
 * round custom icon (e.g. the latest sender's avatar on the message tab) in place of its icon.
 */
public class CommonTabLayout extends LinearLayout {

    /**
     * Source entries; index i here matches tabs.get(i), and each entry's getters supply the title,
     * the icon file paths and the icon resources.
     */
    private final List<TabInfo> tabData = new ArrayList<>();
    private final List<TabViews> tabs = new ArrayList<>();
    /**
     * Index of the selected tab; it is reset to 0 on a rebuild when the new data is shorter.
     */
    private int currentTab;
    /**
     * Only one index can equal this, so at most one tab shows its round custom icon; -1 or any
     * out-of-range value matches no tab.
     */
    private int customIconPosition = -1;
    private OnTabSelectListener listener;
    private int textSelectColor = Color.parseColor("#333333");
    private int textUnselectColor = Color.parseColor("#999999");
    private float textSizeSp = 11f;
    private int iconWidth;
    private int iconHeight;

    private static class TabViews {
        View root;
        ImageView icon;
        CircleImageView customIcon;
        TextView title;
        MsgView msg;
    }

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        iconWidth = dp(24);
        iconHeight = dp(24);
        setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Tabs share the width, so the bar takes all it may have.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            // A wrap_content bar gets AT_MOST here; turning it into EXACTLY at the same size makes
            // the weight-1 tabs split the whole offered width instead of shrinking to their
            // content.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Builds the tabs; the current tab stays if it still exists. */
    public void setTabData(List<? extends TabInfo> data) {
        // The entries are copied, so later changes to the caller's list only take effect after
        // another setTabData; null leaves no tabs.
        tabData.clear();
        if (data != null) {
            tabData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // Views are recreated from scratch, so any badge or custom icon image set on the old views
        // through the getters is lost and must be applied again.
        removeAllViews();
        tabs.clear();
        for (int i = 0; i < tabData.size(); i++) {
            TabViews views = createTab(i);
            tabs.add(views);
            // Width 0 with weight 1 gives each tab an equal share; for example, four tabs on a
            // 1080 px bar get 270 px each.
            addView(views.root, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // With empty data this also sets currentTab to 0, and the selection pass below then has no
        // tabs to paint.
        if (currentTab >= tabData.size()) {
            currentTab = 0;
        }
        updateTabSelection(currentTab);
    }

    private TabViews createTab(final int position) {
        TabViews views = new TabViews();
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(0, dp(5), 0, dp(4));

        FrameLayout iconBox = new FrameLayout(getContext());
        iconBox.setClipChildren(false);
        iconBox.setClipToPadding(false);
        views.icon = new ImageView(getContext());
        views.icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iconBox.addView(views.icon, new FrameLayout.LayoutParams(iconWidth, iconHeight, Gravity.CENTER));
        views.customIcon = new CircleImageView(getContext());
        views.customIcon.setVisibility(GONE);
        iconBox.addView(views.customIcon, new FrameLayout.LayoutParams(iconWidth, iconHeight, Gravity.CENTER));
        views.msg = new MsgView(getContext());
        views.msg.setVisibility(GONE);
        // The badge starts as an 18dp square anchored at the top left of the icon box, and margins
        // rather than gravity move it.
        FrameLayout.LayoutParams msgParams = new FrameLayout.LayoutParams(dp(18), dp(18), Gravity.TOP | Gravity.START);
        // The margin is measured from the box's left edge, where the centred icon starts 10dp in.
        // At density 2 the icon spans 20–68 px of the 88 px box and the 36 px badge spans 32–68
        // px, so an 18dp badge ends flush with the icon's right edge.
        msgParams.leftMargin = iconWidth - dp(8);
        // The negative margin lifts the badge above the box. The box's disabled clipping lets it
        // draw there, and the root's 5dp top padding leaves room for those 4dp.
        msgParams.topMargin = -dp(4);
        iconBox.addView(views.msg, msgParams);
        // The extra 20dp of width and 2dp of height give the badge space beside and above the
        // icon.
        LayoutParams boxParams = new LayoutParams(iconWidth + dp(20), iconHeight + dp(2));
        boxParams.gravity = Gravity.CENTER_HORIZONTAL;
        root.addView(iconBox, boxParams);

        views.title = new TextView(getContext());
        views.title.setGravity(Gravity.CENTER);
        views.title.setSingleLine(true);
        views.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        views.title.setText(tabData.get(position).getTabTitle());
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = dp(2);
        root.addView(views.title, titleParams);

        // The selection is applied before onTabSelect, so the listener already sees
        // getCurrentTab() equal to position; a tap on the current tab only reports a reselect.
        root.setOnClickListener(v -> {
            if (currentTab != position) {
                setCurrentTab(position);
                if (listener != null) {
                    listener.onTabSelect(position);
                }
            } else if (listener != null) {
                listener.onTabReselect(position);
            }
        });
        views.root = root;
        return views;
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            TabViews views = tabs.get(i);
            boolean selected = i == position;
            views.title.setTextColor(selected ? textSelectColor : textUnselectColor);
            setTabIcon(i, selected);
        }
    }

    /**
     * Picks the image in a fixed order: first a bitmap decoded from the file path (getTag when
     * selected, getNote otherwise), then the selected or unselected resource id, then nothing. The
     * plain icon is loaded even while the custom icon covers it, and INVISIBLE keeps its slot in
     * the box.
     */
    private void setTabIcon(int position, boolean selected) {
        TabViews views = tabs.get(position);
        TabInfo info = tabData.get(position);
        boolean custom = position == customIconPosition;
        views.customIcon.setVisibility(custom ? VISIBLE : GONE);
        views.icon.setVisibility(custom ? INVISIBLE : VISIBLE);
        String path = selected ? info.getTag() : info.getNote();
        Bitmap bitmap = null;
        // A missing or empty path, or a file that fails to decode (decodeFile then returns null),
        // falls through to the resource icons.
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            bitmap = BitmapFactory.decodeFile(path);
        }
        if (bitmap != null) {
            views.icon.setImageBitmap(bitmap);
        } else {
            int res = selected ? info.getTabSelectedIcon() : info.getTabUnselectedIcon();
            // Resource id 0 means no icon, so the view is cleared rather than left showing the
            // image from an earlier state.
            if (res != 0) {
                views.icon.setImageResource(res);
            } else {
                views.icon.setImageDrawable(null);
            }
        }
    }

    public void setCurrentTab(int currentTab) {
        // Out-of-range indexes leave the selection unchanged, and unlike a tap this method never
        // calls the listener.
        if (currentTab < 0 || currentTab >= tabs.size()) {
            return;
        }
        this.currentTab = currentTab;
        updateTabSelection(currentTab);
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public int getTabCount() {
        return tabs.size();
    }

    /** Draws the tab's icon and title colour again (e.g. after its custom icon was dropped). */
    public void refreshTab(int position) {
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        // Repaints only this tab from the current state; the other tabs are left as they are.
        tabs.get(position).title.setTextColor(position == currentTab ? textSelectColor : textUnselectColor);
        setTabIcon(position, position == currentTab);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public TextView getTitleView(int position) {
        return position >= 0 && position < tabs.size() ? tabs.get(position).title : null;
    }

    public ImageView getIconView(int position) {
        return position >= 0 && position < tabs.size() ? tabs.get(position).icon : null;
    }

    /** The round custom icon of the tab (shown when it is the custom icon position). */
    public CircleImageView getTabCustomIcon(int position) {
        return position >= 0 && position < tabs.size() ? tabs.get(position).customIcon : null;
    }

    /** The tab that shows its custom icon instead of its own; -1 for none. */
    public void setCustomIconPosition(int position) {
        // The value is stored even when no tab has that index. Every tab's icon is redone, because
        // the tab that was custom before must get its own icon back; title colours are untouched.
        customIconPosition = position;
        for (int i = 0; i < tabs.size(); i++) {
            setTabIcon(i, i == currentTab);
        }
    }

    public int getCustomIconPosition() {
        return customIconPosition;
    }

    /** Height of the tab icons, in px. */
    public int getIv_tab_iconHeight() {
        return iconHeight;
    }

    public MsgView getMsgView(int position) {
        return position >= 0 && position < tabs.size() ? tabs.get(position).msg : null;
    }

    /** Shows the unread count on the tab's badge (more than 99 shows "99+"); 0 or less hides it. */
    public void showMsg(int position, int num) {
        MsgView msg = getMsgView(position);
        if (msg == null) {
            return;
        }
        // Zero or negative counts hide the badge. For example, 150 shows "99+"; 7 shows "7" in a
        // fixed 18dp circle; 12 wraps its text with 5dp padding on each side so two or three
        // characters fit.
        if (num <= 0) {
            msg.setVisibility(GONE);
            return;
        }
        msg.setVisibility(VISIBLE);
        msg.setText(num > 99 ? "99+" : String.valueOf(num));
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) msg.getLayoutParams();
        // Width and height are set on every call because showDot may have left the badge at 8dp.
        lp.width = num < 10 ? dp(18) : LayoutParams.WRAP_CONTENT;
        lp.height = dp(18);
        msg.setPadding(num < 10 ? 0 : dp(5), 0, num < 10 ? 0 : dp(5), 0);
        msg.setLayoutParams(lp);
    }

    /** Shows a small red dot without a number. */
    public void showDot(int position) {
        MsgView msg = getMsgView(position);
        if (msg == null) {
            return;
        }
        // Clearing the text and padding turns the same badge view into an 8dp dot; a later showMsg
        // restores its size.
        msg.setText("");
        msg.setPadding(0, 0, 0, 0);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) msg.getLayoutParams();
        lp.width = dp(8);
        lp.height = dp(8);
        msg.setLayoutParams(lp);
        msg.setVisibility(VISIBLE);
    }

    public void hideMsg(int position) {
        MsgView msg = getMsgView(position);
        if (msg != null) {
            msg.setVisibility(GONE);
        }
    }

    public void setTextSelectColor(int color) {
        // Changing a colour repaints every tab at once, icons included.
        textSelectColor = color;
        updateTabSelection(currentTab);
    }

    public void setTextUnselectColor(int color) {
        textUnselectColor = color;
        updateTabSelection(currentTab);
    }

    private int dp(float value) {
        // Converts dp to pixels, rounding to the nearest: at density 2.75, dp(5) gives 13.75 + 0.5
        // = 14.25, which is cast down to 14.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}

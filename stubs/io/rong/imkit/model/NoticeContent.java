// Stand-in for RongCloud IM kit's connection notice: written from the app's calls.
package io.rong.imkit.model;

/** The notice bar above the conversation list (e.g. "connecting..."). */
public class NoticeContent {
    private String content;
    private boolean show;
    private int iconResId;

    public NoticeContent() {
    }

    public NoticeContent(String content, boolean show, int iconResId) {
        this.content = content;
        this.show = show;
        this.iconResId = iconResId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isShowNotice() {
        return show;
    }

    public void setShowNotice(boolean show) {
        this.show = show;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }
}

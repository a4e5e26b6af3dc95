// Stand-in for RongCloud IM kit's message row options: written from the app's calls.
package io.rong.imkit.conversation.messgelist.provider;

/** What the shared row frame shows around a message body. */
public class MessageItemProviderConfig {
    public boolean showReadState = false;
    public boolean showPortrait = true;
    public boolean showContentBubble = true;
    public boolean centerInHorizontal = false;
    public boolean showSummaryWithName = true;
    public boolean showWarning = true;
    public boolean showProgress = true;
}

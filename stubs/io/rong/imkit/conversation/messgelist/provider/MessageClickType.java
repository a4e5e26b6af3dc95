// Stand-in for RongCloud IM kit's message click kinds: written from the app's calls.
package io.rong.imkit.conversation.messgelist.provider;

/** The clickType passed to IViewProviderListener.onViewClick/onViewLongClick for a message row. */
public class MessageClickType {
    public static final int CONTENT_CLICK = -1;
    public static final int CONTENT_LONG_CLICK = -2;
    public static final int WARNING_CLICK = -3;
    public static final int USER_PORTRAIT_CLICK = -4;
    public static final int USER_PORTRAIT_LONG_CLICK = -5;
    public static final int READ_RECEIPT_CLICK = -6;
    /** A tap on a voice row (the app's voice provider hands it on). */
    public static final int AUDIO_CLICK = -7;
}

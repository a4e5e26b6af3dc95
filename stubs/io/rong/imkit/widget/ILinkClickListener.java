// Stand-in for RongCloud IM kit's link click listener: written from the app's calls.
package io.rong.imkit.widget;

public interface ILinkClickListener {
    /** True when the click was handled. */
    boolean onLinkClick(String link);
}

// Stand-in for RongCloud IM kit's scroll-to-mention event: written from the app's calls.
package io.rong.imkit.event.uievent;

public class ScrollMentionEvent implements PageEvent {
}

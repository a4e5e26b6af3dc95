// Stand-in for RongCloud IM kit's scroll-to-end event: written from the app's calls.
package io.rong.imkit.event.uievent;

public class ScrollToEndEvent implements PageEvent {
}

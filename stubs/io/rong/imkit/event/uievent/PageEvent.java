// Stand-in for RongCloud IM kit's chat-screen event: written from the app's calls.
package io.rong.imkit.event.uievent;

/** Something the chat screen's view model asks its page to do. */
public interface PageEvent {
}

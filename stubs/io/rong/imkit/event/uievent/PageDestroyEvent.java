// Stand-in for RongCloud IM kit's page-close event: written from the app's calls.
package io.rong.imkit.event.uievent;

/** The conversation was removed or left: the page should close. */
public class PageDestroyEvent implements PageEvent {
}

// Stand-in for RongCloud IM kit's location-sharing plug-in: written from the app's calls.
package io.rong.imkit.feature.location;

import io.rong.imkit.conversation.messgelist.processor.IConversationUIRenderer;
import io.rong.imkit.event.uievent.PageEvent;

/** Real-time location sharing; this stand-in has no map, so joining only records the wish. */
public class LocationUiRender implements IConversationUIRenderer {
    private boolean joined;

    public void joinLocation() {
        joined = true;
    }

    public boolean isJoined() {
        return joined;
    }

    @Override
    public boolean handlePageEvent(PageEvent event) {
        return false;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroy() {
        joined = false;
    }
}

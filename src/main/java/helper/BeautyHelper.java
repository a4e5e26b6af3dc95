package helper;

import app.util4.BeautyStateHolder;

/**
 * The video call's beauty session (VideoChatFragment): its manager is the shared beauty state of
 * the current call or live room, BeautyStateHolder.
 */
public final class BeautyHelper {

    public static final BeautySession session = new BeautySession();

    private BeautyHelper() {
    }

    public static final class BeautySession {

        private BeautySession() {
        }

        public BeautyStateHolder getManager() {
            return BeautyStateHolder.Companion.getInstance();
        }
    }
}

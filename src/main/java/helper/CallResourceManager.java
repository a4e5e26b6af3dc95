package helper;

import com.eltalin.call.beautyimpl.BeautyImpl;

/**
 * Frees what a finished call holds besides the ring and the RTC engine: the beauty processing of
 * the video picture. Reached as CallResourceManager.Companion.getInstance(), the form the callers use.
 */
public class CallResourceManager {

    public static final Companion Companion = new Companion();

    private static volatile CallResourceManager instance;

    public static class Companion {
        public CallResourceManager getInstance() {
            if (instance == null) {
                synchronized (CallResourceManager.class) {
                    if (instance == null) {
                        instance = new CallResourceManager();
                    }
                }
            }
            return instance;
        }
    }

    public void release() {
        BeautyImpl.getInstance().setBeautyEnable(false);
    }
}

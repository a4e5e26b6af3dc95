package app.util4;

import app.beautydata.BeautyDataFactory;
import preprocess.FaceBeautyPreprocessor;

/**
 * The beauty state of the current video call or live room, shared through
 * {@code BeautyStateHolder.Companion.getInstance()}: the frame pre-processor in use, the beauty
 * data behind the beauty panel (made when a pre-processor is set; its on/off switch drives the
 * pre-processor) and which camera is in front. reset drops both when the call or room ends.
 */
public class BeautyStateHolder {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private volatile BeautyStateHolder instance;

        private Companion() {
        }

        public BeautyStateHolder getInstance() {
            if (instance == null) {
                synchronized (this) {
                    if (instance == null) {
                        instance = new BeautyStateHolder();
                    }
                }
            }
            return instance;
        }
    }

    private FaceBeautyPreprocessor preprocessor;
    private BeautyDataFactory dataFactory;
    private boolean enabled;
    private boolean frontCamera = true;

    public void setPreprocessor(FaceBeautyPreprocessor preprocessor) {
        this.preprocessor = preprocessor;
        if (dataFactory == null) {
            dataFactory = new BeautyDataFactory(new BeautyDataFactory.BeautyEventListener() {
                @Override
                public void onFaceBeautyEnable(boolean enable) {
                    setEnabled(enable);
                }

                @Override
                public void onFilterSelected(int descRes) {
                }
            });
        }
        if (preprocessor != null) {
            preprocessor.setBeautyEnabled(enabled);
        }
    }

    /** Same as setPreprocessor (the live room's name for it). */
    public void setVideoProcessor(FaceBeautyPreprocessor preprocessor) {
        setPreprocessor(preprocessor);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (preprocessor != null) {
            preprocessor.setBeautyEnabled(enabled);
        }
    }

    /** Same as setEnabled (the live room's name for it). */
    public void setBeautyEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Null until a pre-processor has been set. */
    public BeautyDataFactory getDataFactory() {
        return dataFactory;
    }

    /** The beauty settings to save: the same data as getDataFactory. */
    public BeautyDataFactory getBeautyParams() {
        return dataFactory;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    /** Ends the session: beauty off, pre-processor and data dropped, front camera again. */
    public void reset() {
        setEnabled(false);
        preprocessor = null;
        dataFactory = null;
        frontCamera = true;
    }
}

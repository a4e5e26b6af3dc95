package app.beautydata;

import android.content.Context;

import com.faceunity.core.faceunity.FURenderKit;
import com.faceunity.core.model.facebeauty.FaceBeauty;
import com.eltalin.beauty.faceunity.ui.entity.FaceBeautyFilterBean;
import com.eltalin.beauty.model.SetConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.beauty.FaceBeautyManager;
import app.util.AppContextHolder;

/**
 * The beauty values the control panel edits and the renderer applies: the skin/shape parameters
 * (by their renderer names, 0 to 1), the filters and the chosen filter. Starts from the saved
 * setting (FaceBeautyManager.getConfig) and writes every change straight into the renderer's
 * FaceBeauty.
 */
public class BeautyDataFactory {

    /** Told when beauty is switched on or off, and the text of a filter that was picked. */
    public interface BeautyEventListener {
        void onFaceBeautyEnable(boolean enable);

        /** descRes: the string resource naming the filter. */
        void onFilterSelected(int descRes);
    }

    public static final String BLUR_INTENSITY = "blur_level";
    public static final String COLOR_INTENSITY = "color_level";
    public static final String RED_INTENSITY = "red_level";
    public static final String EYE_ENLARGING_INTENSITY = "eye_enlarging";
    public static final String CHEEK_THINNING_INTENSITY = "cheek_thinning";

    private final BeautyEventListener listener;
    private final Map<String, Double> skinShapeMap = new LinkedHashMap<>();
    private final List<FaceBeautyFilterBean> filters = new ArrayList<>();
    private int currentFilterIndex;
    private boolean enabled = true;

    public BeautyDataFactory(BeautyEventListener listener) {
        this.listener = listener;
        skinShapeMap.put(BLUR_INTENSITY, 0.7);
        skinShapeMap.put(COLOR_INTENSITY, 0.3);
        skinShapeMap.put(RED_INTENSITY, 0.3);
        skinShapeMap.put(EYE_ENLARGING_INTENSITY, 0.4);
        skinShapeMap.put(CHEEK_THINNING_INTENSITY, 0.0);
        filters.add(new FaceBeautyFilterBean("origin", "原图", 0.0));
        filters.add(new FaceBeautyFilterBean("ziran1", "自然", 0.4));
        filters.add(new FaceBeautyFilterBean("zhiganhui1", "质感灰", 0.4));
        filters.add(new FaceBeautyFilterBean("bailiang1", "白亮", 0.4));
        filters.add(new FaceBeautyFilterBean("fennen1", "粉嫩", 0.4));
        filters.add(new FaceBeautyFilterBean("lengsediao1", "冷色调", 0.4));

        SetConfig config = FaceBeautyManager.getInstance().getConfig();
        if (config != null) {
            for (Map.Entry<String, Double> entry : config.getSkinShapeArray().entrySet()) {
                if (entry.getValue() != null) {
                    skinShapeMap.put(entry.getKey(), entry.getValue());
                }
            }
            if (config.getFilterIndex() >= 0 && config.getFilterIndex() < filters.size()) {
                currentFilterIndex = config.getFilterIndex();
                filters.get(currentFilterIndex).setIntensity(config.getFilterValue());
            }
        }
    }

    /** Puts the whole setting into a fresh FaceBeauty of the renderer (on its GL surface). */
    public void initialize() {
        FaceBeauty faceBeauty = new FaceBeauty();
        FURenderKit.getInstance().setFaceBeauty(faceBeauty);
        for (Map.Entry<String, Double> entry : skinShapeMap.entrySet()) {
            apply(faceBeauty, entry.getKey(), entry.getValue());
        }
        FaceBeautyFilterBean filter = filters.get(currentFilterIndex);
        faceBeauty.setFilterName(filter.getKey());
        faceBeauty.setFilterIntensity(filter.getIntensity());
    }

    private static void apply(FaceBeauty faceBeauty, String key, double value) {
        switch (key) {
            case BLUR_INTENSITY:
                faceBeauty.setBlurIntensity(value * 6.0);
                break;
            case COLOR_INTENSITY:
                faceBeauty.setColorIntensity(value);
                break;
            case RED_INTENSITY:
                faceBeauty.setRedIntensity(value);
                break;
            case EYE_ENLARGING_INTENSITY:
                faceBeauty.setEyeEnlargingIntensity(value);
                break;
            case CHEEK_THINNING_INTENSITY:
                faceBeauty.setCheekThinningIntensity(value);
                break;
            default:
                // Parameters this renderer has no setting for are kept but not applied.
                break;
        }
    }

    private static FaceBeauty faceBeauty() {
        return FURenderKit.getInstance() == null ? null : FURenderKit.getInstance().getFaceBeauty();
    }

    public Map<String, Double> getSkinShapeMap() {
        return skinShapeMap;
    }

    public double getParam(String key) {
        Double value = skinShapeMap.get(key);
        return value == null ? 0 : value;
    }

    public void setParam(String key, double value) {
        skinShapeMap.put(key, value);
        FaceBeauty faceBeauty = faceBeauty();
        if (faceBeauty != null) {
            apply(faceBeauty, key, value);
        }
    }

    public List<FaceBeautyFilterBean> getBeautyFilters() {
        return filters;
    }

    public int getCurrentFilterIndex() {
        return currentFilterIndex;
    }

    /** Restores a saved filter choice (same as selectFilter). */
    public void setCurrentFilterIndex(int index) {
        selectFilter(index);
    }

    /** The renderer's GL surface is ready: the setting is put into it (see initialize). */
    public void onSurfaceCreated() {
        initialize();
    }

    public void selectFilter(int index) {
        if (index < 0 || index >= filters.size()) {
            return;
        }
        currentFilterIndex = index;
        FaceBeautyFilterBean filter = filters.get(index);
        FaceBeauty faceBeauty = faceBeauty();
        if (faceBeauty != null) {
            faceBeauty.setFilterName(filter.getKey());
            faceBeauty.setFilterIntensity(filter.getIntensity());
        }
        if (listener != null) {
            Context context = AppContextHolder.getContext();
            int descRes = context == null ? 0
                    : context.getResources().getIdentifier("filter_" + filter.getKey(), "string", context.getPackageName());
            if (descRes != 0) {
                listener.onFilterSelected(descRes);
            }
        }
    }

    public void setFilterIntensity(double intensity) {
        FaceBeautyFilterBean filter = filters.get(currentFilterIndex);
        filter.setIntensity(intensity);
        FaceBeauty faceBeauty = faceBeauty();
        if (faceBeauty != null) {
            faceBeauty.setFilterIntensity(intensity);
        }
    }

    public boolean isFaceBeautyEnabled() {
        return enabled;
    }

    public void enableFaceBeauty(boolean enable) {
        enabled = enable;
        if (listener != null) {
            listener.onFaceBeautyEnable(enable);
        }
    }
}

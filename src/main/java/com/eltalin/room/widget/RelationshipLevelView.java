/*
 * Draws a relationship level as a row of icons by splitting a number into place values, as when
 * writing it in base base. The largest units become milky-way icons, and the remainder falls
 * through planet, sun, moon and star units. showLevel sets the unit sizes from basicKindness,
 * calls computeLevelCounts and adds one 20 dp icon per unit into a wrapping, centred flexbox,
 * smallest units first. The unit sizes are static, so every instance shares them and each
 * showLevel call overwrites them for all.
 */
package com.eltalin.room.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.google.android.flexbox.FlexboxLayout;
import com.eltalin.room.R;

import app.util.DisplayUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class RelationshipLevelView extends FlexboxLayout {
    /**
     * 银河5*5*5*5
     * 星球5*5*5
     * 恒星5*5
     * 卫星5
     * 星星1
     */
    public static int galaxySize = (int) Math.pow(5, 4);
    /**
     * The starting values are 625, 125, 25, 5 and 1. computeLevelCounts reads these static fields,
     * so calling it directly gives counts for the base of the latest showLevel call in any
     * instance.
     */
    public static int planetSize = (int) Math.pow(5, 3);
    public static int sunSize = (int) Math.pow(5, 2);
    public static int moonSize = 5;
    public static int starSize = 1;

    public enum LevelType {
        LEVEL_STAR, LEVEL_MOON, LEVEL_SUN, LEVEL_STAR_MOON, LEVEL_MILKY_WAY;

        public static LevelType[] allLevels() {
            return new LevelType[]{LEVEL_STAR, LEVEL_MOON, LEVEL_SUN, LEVEL_STAR_MOON, LEVEL_MILKY_WAY};
        }
    }

    public RelationshipLevelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {

    }

    /**
     * Returns null for a null type; otherwise a 20 by 20 dp image with the mipmap chosen by type.
     */
    public final ImageView createLevelIcon(LevelType type) {
        if (type != null) {
            ImageView result = new ImageView(getContext());
            result.setLayoutParams(new ViewGroup.LayoutParams(DisplayUtils.dipToPx(20.0F), DisplayUtils.dipToPx(20.0F)));
            if (type == LevelType.LEVEL_STAR) {
                result.setImageResource(R.mipmap.ic_star_level);
            } else if (type == LevelType.LEVEL_MOON) {
                result.setImageResource(R.mipmap.ic_moon_level);
            } else if (type == LevelType.LEVEL_SUN) {
                result.setImageResource(R.mipmap.ic_sun_level);
            } else if (type == LevelType.LEVEL_STAR_MOON) {
                result.setImageResource(R.mipmap.ic_star_moon_level);
            } else if (type == LevelType.LEVEL_MILKY_WAY) {
                result.setImageResource(R.mipmap.ic_milky_way_level);
            }
            return result;
        }
        return null;
    }

    /**
     * A negative value yields an empty map, so showLevel adds no icons, and 0 gives every count 0.
     * Example with base 5: 137 gives galaxy 0, then planet 1 with 12 left, sun 0, moon 2 with 2
     * left, and star 2. The LinkedHashMap keeps keys in order from galaxy to star.
     */
    public static Map<String, Integer> computeLevelCounts(int localkindness) {
        if (localkindness < 0) {
            return new HashMap<>();
        }
        Map<String, Integer> levelCountMap = new LinkedHashMap<>();
        int galaxyCount = localkindness / galaxySize;
        localkindness = localkindness % galaxySize;
        levelCountMap.put("galaxy", galaxyCount);

        int planetCount = localkindness / planetSize;
        localkindness = localkindness % planetSize;
        levelCountMap.put("planet", planetCount);

        int sunCount = localkindness / sunSize;
        localkindness = localkindness % sunSize;
        levelCountMap.put("sun", sunCount);

        int moonCount = localkindness / moonSize;
        localkindness = localkindness % moonSize;
        levelCountMap.put("moon", moonCount);

        int starCount = localkindness / starSize;

        levelCountMap.put("star", starCount);
        return levelCountMap;
    }

    /**
     * basicKindness 1 is treated as 5, and any other value is used as the base itself. For
     * example, base 3 gives sizes 1, 3, 9, 27 and 81. A value of 0 makes every size above star 0,
     * and computeLevelCounts then throws ArithmeticException on its first division.
     */
    public void showLevel(int basicKindness, int localkindness) {
        int base=1;
        if(basicKindness==1){
            base=5;
        }else{
            base=basicKindness;
        }
        // In FlexboxLayout constants, 1 means wrap onto new lines and 2 means centre, both for the
        // main axis and for the lines as a group.
        setFlexWrap(1);
        setJustifyContent(2);
        setAlignContent(2);
        //设置子 View 如何在交叉轴上排列。在这个例子中，子 View 在交叉轴上居中对齐。
        setAlignItems(2);
        // Old icons are cleared first so repeated calls replace the row instead of appending to
        // it.
        removeAllViews();
        starSize = 1;
        moonSize = 1 * base;
        sunSize = moonSize * base;
        planetSize = sunSize * base;
        galaxySize = planetSize * base;

        Map<String, Integer> levelCountMap = computeLevelCounts(localkindness);
        // The null checks cover the empty map returned for a negative value.
        Integer starLevel = levelCountMap.get("star");
        if (starLevel != null) {
            for (int i = 0; i < starLevel; i++) {
                addView(createLevelIcon(LevelType.LEVEL_STAR));
            }
        }
        Integer moonLevel = levelCountMap.get("moon");
        if (moonLevel != null) {
            for (int i = 0; i < moonLevel; i++) {
                addView(createLevelIcon(LevelType.LEVEL_MOON));
            }
        }
        Integer sunLevel = levelCountMap.get("sun");
        if (sunLevel != null) {
            for (int i = 0; i < sunLevel; i++) {
                addView(createLevelIcon(LevelType.LEVEL_SUN));
            }
        }
        // Planet units are drawn with the LEVEL_STAR_MOON icon and galaxy units with
        // LEVEL_MILKY_WAY, so on screen the order runs star, moon, sun, planet, galaxy.
        Integer planetLevel = levelCountMap.get("planet");
        if (planetLevel != null) {
            for (int i = 0; i < planetLevel; i++) {
                addView(createLevelIcon(LevelType.LEVEL_STAR_MOON));
            }
        }
        Integer galaxyLevel = levelCountMap.get("galaxy");
        if (galaxyLevel != null) {
            for (int i = 0; i < galaxyLevel; i++) {
                addView(createLevelIcon(LevelType.LEVEL_MILKY_WAY));
            }
        }
    }

}

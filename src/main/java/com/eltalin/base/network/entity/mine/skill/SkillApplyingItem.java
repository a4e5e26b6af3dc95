/*
 * Describes one skill entry and its pricing. getItemType maps the types code to a row layout for a
 * multi-item list adapter: a small group of negative codes selects layout 1, and everything else
 * selects layout 0. Pricing is held in two places: the int price, newPrice and maxPrice on the
 * item, and the per-option strings in ExtraDTO.priceInfos. PriceInfosDTO.setSetGears also rebuilds
 * that option's list from the gear map, sorted by numeric key, so list follows setGears only when
 * gears are set through that setter.
 */
package com.eltalin.base.network.entity.mine.skill;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Implements MultiItemEntity so a list adapter can ask each item for its layout type.
 */
public class SkillApplyingItem implements MultiItemEntity {
    // Types -3, -4 and -5 map to item type 1, all others to 0
    @Override
    public int getItemType() {
        int itemType = 0;
        // The switch reads types, not status. TYPE_ID_CARD (-1), TYPE_HEAD_PROTRAIT (-2) and
        // TYPE_VIDEO (3) all give 0, as does every other TYPE_ constant declared here.
        switch (types) {
            case -3:
            case -4:
            case -5:
                itemType = 1;
                break;
            default:
                itemType = 0;
        }
        return itemType;
    }

    /**
     * These are codes for the types field. These negative codes still fall into the default branch
     * of getItemType.
     */
    public static final int TYPE_ID_CARD = -1;
    public static final int TYPE_HEAD_PROTRAIT = -2;

    public static final int TYPE_SAYU = 0;
    public static final int TYPE_VOICE = 1;

    public static final int TYPE_GAME = 2;
    public static final int TYPE_VIDEO = 3;

    /**
     * This has the same value as TYPE_VOICE, so the two cannot be told apart by value alone.
     */
    public static final int INPUT_TYPE_VIDEO = 1;
    /**
     * 额外信息
     */
    private ExtraDTO extra;

    /**
     * 价格
     */
    private int price;
    /**
     * Kept beside price as a separate int; no method here chooses between the two.
     */
    private int newPrice;//新版本价格

    /**
     * 价格单位
     */
    private String unit;

    /**
     * 价格最大值
     */
    private int maxPrice;

    /**
     * Read by getItemType. An unset value is 0, which gives layout 0.
     */
    private int types;

    private int isShow;

    /**
     * 品类名称
     */
    private String label;
    /**
     * 品类icon
     */
    private String icon;


    private String element;

    private int categoryId;

    /**
     * These are values for status, and they equal the SkillApplyingList.ListBean constants of the
     * same names.
     */
    public static final int SKILL_UN_APPLY = 0;
    public static final int SKILL_VERIFYING = 1;
    public static final int SKILL_FAIL = 2;
    public static final int SKILL_SUC = 3;

    /**
     * Defaults to 0, which is the same value as SKILL_UN_APPLY.
     */
    private int status;

    public int getCategoryId() {
        return categoryId;
    }

    public String getElement() {
        return element;
    }

    public ExtraDTO getExtra() {
        return extra;
    }

    public String getIcon() {
        return icon;
    }

    public int getIsShow() {
        return isShow;
    }

    public String getLabel() {
        return label;
    }

    public int getMaxPrice() {
        return maxPrice;
    }

    public int getNewPrice() {
        return newPrice;
    }

    public int getPrice() {
        return price;
    }

    public int getStatus() {
        return status;
    }

    public int getTypes() {
        return types;
    }

    public String getUnit() {
        return unit;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setElement(String element) {
        this.element = element;
    }

    public void setExtra(ExtraDTO extra) {
        this.extra = extra;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setNewPrice(int newPrice) {
        this.newPrice = newPrice;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTypes(int types) {
        this.types = types;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }


    /**
     * Declared apart from the other TYPE_ codes; with the value 5 it falls to layout 0 in
     * getItemType.
     */
    public static final int TYPE_WX_SERVICE_NOTICE = 5;

    /**
     * Holds priceInfos and a tip; either may be null, since nothing here gives them a default.
     */
    public static class ExtraDTO {
        private List<PriceInfosDTO> priceInfos;
        private String tip;

        public List<PriceInfosDTO> getPriceInfos() {
            return priceInfos;
        }

        public String getTip() {
            return tip;
        }

        public void setPriceInfos(List<PriceInfosDTO> priceInfos) {
            this.priceInfos = priceInfos;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }
    }

    /**
     * One price option. list has no setter of its own, and setSetGears is the only method here
     * that writes it.
     */
    public static class PriceInfosDTO {
        /**
         * 价格
         */
        private String price;

        /**
         * 价格
         */
        private String priceUnit;

        /**
         * 单位
         */
        private String unit;

        /**
         * The field is named isUpload, and its accessors are isUpload() and setUpload(boolean).
         */
        private boolean isUpload;

        /**
         * 描述
         */
        private String description;

        /**
         * 状态
         */
        private String status;

        private String type;

        /**
         * Read through getState() rather than isState().
         */
        private boolean state;
        private String icon;
        private String name;
        /**
         * Null until setSetGears is given a non-null map; after that it holds the gear values in
         * ascending numeric key order.
         */
        private List<String> list;
        /**
         * 付费等级
         */
        private LinkedHashMap<String, String> setGears;


        public String getDescription() {
            return description;
        }

        public String getIcon() {
            return icon;
        }

        public List<String> getList() {
            return list;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getPriceUnit() {
            return priceUnit;
        }

        /**
         * Returns the map as it was passed in, in its own insertion order; getList gives the
         * values sorted by key.
         */
        public LinkedHashMap<String, String> getSetGears() {
            return setGears;
        }

        public boolean getState() {
            return state;
        }

        public String getStatus() {
            return status;
        }

        public String getType() {
            return type;
        }

        public String getUnit() {
            return unit;
        }

        public boolean isUpload() {
            return isUpload;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setPriceUnit(String priceUnit) {
            this.priceUnit = priceUnit;
        }

        // Also fills list with the gear values, ordered by their numeric keys
        public void setSetGears(LinkedHashMap<String, String> setGears) {
            // A null map leaves list as it was, so list keeps any values from an earlier call
            // while setGears becomes null.
            if (setGears != null) {
                // Keys are compared as integers, not as strings: {"10":"a","2":"b","1":"c"} yields
                // list [c, b, a], where string order would put 10 before 2. A key that is not an
                // int makes Integer.parseInt throw NumberFormatException before list or setGears
                // is changed.
                TreeMap<String, String> treeMap = new TreeMap<>(new Comparator<String>() {
                    @Override
                    public int compare(String o1, String o2) {
                        return Integer.parseInt(o1) - Integer.parseInt(o2);
                    }
                });
                // Keys that are equal as numbers, such as "1" and "01", collapse into one entry
                // that holds the value inserted last.
                treeMap.putAll(setGears);
                // A fresh list is built on each call, so earlier contents are replaced, not
                // merged.
                list = new ArrayList<>();
                for (Map.Entry<String, String> entry : treeMap.entrySet()) {
                    list.add(entry.getValue());
                }
            }
            // The caller's map is stored as it is, not the sorted copy.
            this.setGears = setGears;
        }

        public void setState(boolean state) {
            this.state = state;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setUpload(boolean upload) {
            isUpload = upload;
        }
    }
}

/*
 * Holds a gift summary: a total count, a lit count and per-gift GiftListDTO entries. The counts
 * and the list are set separately, and nothing here keeps allGiftNum equal to the list size or
 * lightNum equal to the number of entries whose have flag is true.
 */
package com.eltalin.base.network.entity.user;

import java.util.List;

public class GiftListEneity {

    private int allGiftNum;
    private int lightNum;
    /**
     * Not initialised, so getGiftList returns null until setGiftList runs; callers must check
     * before iterating.
     */
    private List<GiftListDTO> giftList;

    public void setAllGiftNum(int allGiftNum) {
        this.allGiftNum = allGiftNum;
    }

    public void setLightNum(int lightNum) {
        this.lightNum = lightNum;
    }

    public void setGiftList(List<GiftListDTO> giftList) {
        this.giftList = giftList;
    }

    public int getAllGiftNum() {
        return allGiftNum;
    }

    public int getLightNum() {
        return lightNum;
    }

    public List<GiftListDTO> getGiftList() {
        return giftList;
    }

    /**
     * Static nested entry whose have flag is stored on its own, so it is not derived from num or
     * numInBack being above zero.
     */
    public static class GiftListDTO {

        private boolean have;
        private String icon;
        private int id;
        private String name;
        private int num;
        private int numInBack;
        private String unit;
        /**
         * worth is a double and worthUnit an int; the two are stored independently and nothing
         * here combines them into one amount.
         */
        private double worth;
        private int worthUnit;


        public boolean isHave() {
            return have;
        }

        public void setHave(boolean have) {
            this.have = have;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getNumInBack() {
            return numInBack;
        }

        public void setNumInBack(int numInBack) {
            this.numInBack = numInBack;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public double getWorth() {
            return worth;
        }

        public void setWorth(double worth) {
            this.worth = worth;
        }

        public int getWorthUnit() {
            return worthUnit;
        }

        public void setWorthUnit(int worthUnit) {
            this.worthUnit = worthUnit;
        }
    }
}

/*
 * Holds a current amount, a next amount, a list of LuxuryDesc entries and a list of indicator
 * strings. The nested LuxuryDesc carries name, icon, explain and description text plus an expand
 * flag that can be toggled after the object is built. All fields are plain mutable state with no
 * logic.
 */
package com.eltalin.base.network.entity.chatroom;

import java.util.List;

public class LuxuryDescEntity {

    /**
     * The ints default to 0 and both lists to null until set, so callers must handle a null list.
     */
    private int nextAmount;
    private int amount;
    private List<LuxuryDesc> list;
    private List<String> indicate;

    public int getAmount() {
        return amount;
    }

    public List<String> getIndicate() {
        return indicate;
    }

    public List<LuxuryDesc> getList() {
        return list;
    }

    public int getNextAmount() {
        return nextAmount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setIndicate(List<String> indicate) {
        this.indicate = indicate;
    }

    public void setList(List<LuxuryDesc> list) {
        this.list = list;
    }

    public void setNextAmount(int nextAmount) {
        this.nextAmount = nextAmount;
    }

    public static class LuxuryDesc {
        private String name;
        private String icon;
        private String explain;

        private String description;
        private boolean isExpand;//是否展开显示

        public String getDescription() {
            return description;
        }

        public String getExplain() {
            return explain;
        }

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public boolean isExpand() {
            return isExpand;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        /**
         * Writes the isExpand field; together with isExpand() it forms the boolean property pair
         * for the flag, the only state in LuxuryDesc that is not text.
         */
        public void setExpand(boolean expand) {
            isExpand = expand;
        }

        public void setExplain(String explain) {
            this.explain = explain;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setName(String name) {
            this.name = name;
        }
    }


}

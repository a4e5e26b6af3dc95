/*
 * Another form of the skill-applying data: a DataBean header with a nickname flag, isSayu, status
 * and tips, plus a list of ListBean rows. Each ListBean holds price, label and category fields and
 * a status that also serves as its adapter item type, so rows are laid out by status value. Unlike
 * SkillApplyingEntity, getList here returns null when no list was set.
 */
package com.eltalin.base.network.entity.mine.skill;

import java.util.List;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SkillApplyingList {


    private DataBean data;
    private List<ListBean> list;

    public DataBean getData() {
        return data;
    }

    /**
     * May return null; no empty list is created here.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class DataBean {
        /**
         * This is a String here, while SkillApplyingInfo keeps the flag of the same name as an
         * int.
         */
        private String isDefaultNickName;
        private int isSayu;
        private int status;
        private String tips;

        public String getIsDefaultNickName() {
            return isDefaultNickName;
        }

        public int getIsSayu() {
            return isSayu;
        }

        public int getStatus() {
            return status;
        }

        public String getTips() {
            return tips;
        }

        public void setIsDefaultNickName(String isDefaultNickName) {
            this.isDefaultNickName = isDefaultNickName;
        }

        public void setIsSayu(int isSayu) {
            this.isSayu = isSayu;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }
    }

    /**
     * itemType is not independent of status: setStatus and getStatus both copy status into it.
     */
    public static class ListBean implements MultiItemEntity {
        /**
         * 状态
         */
        public static final int SKILL_UN_APPLY = 0;
        public static final int SKILL_VERIFYING = 1;
        public static final int SKILL_FAIL = 2;
        public static final int SKILL_SUC = 3;

        private int price, maxPrice;
        private String unit, label, element;
        /**
         * itemType starts at 0, the same value as SKILL_UN_APPLY, until status is set or read.
         */
        private int itemType, isShow, types, categoryId, status;

        public int getCategoryId() {
            return categoryId;
        }

        public String getElement() {
            return element;
        }

        public int getIsShow() {
            return isShow;
        }

        public String getLabel() {
            return label;
        }

        /**
         * Returns the status last copied in by setStatus or getStatus; for example,
         * setStatus(SKILL_FAIL) makes this return 2.
         */
        @Override
        public int getItemType() {
            return itemType;
        }

        public int getMaxPrice() {
            return maxPrice;
        }

        public int getPrice() {
            return price;
        }

        public int getStatus() {
            // Reading status also refreshes itemType, so getItemType matches status after any
            // read.
            itemType = status;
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

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setMaxPrice(int maxPrice) {
            this.maxPrice = maxPrice;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setStatus(int status) {
            // After this call both fields hold the same value.
            this.itemType = status;
            this.status = status;
        }

        public void setTypes(int types) {
            this.types = types;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }


}

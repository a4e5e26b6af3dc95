/*
 * Wraps two lists of PersonalCenter entries as a single row for a multi-type list adapter from the
 * com.chad.library adapter package, which reads getItemType to choose a view type. Each
 * PersonalCenter is a flat record of an id, icon, title, gender flag and two URL strings, with
 * plain accessors and a toString for logging.
 */
package com.eltalin.base.network.entity.mine;

import java.util.List;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 个人中心-功能入口item bean
 */
public class PersonalCenterMenu implements MultiItemEntity {
    /**
     * Both lists are stored and returned by reference and are null when never set; toString prints
     * null in that case.
     */
    private List<PersonalCenter> listOne;
    private List<PersonalCenter> listTwo;

    /**
     * Always 0, so every instance of this class maps to the same view type in the adapter.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    public List<PersonalCenter> getListOne() {
        return listOne;
    }

    public List<PersonalCenter> getListTwo() {
        return listTwo;
    }

    public void setListOne(List<PersonalCenter> listOne) {
        this.listOne = listOne;
    }

    public void setListTwo(List<PersonalCenter> listTwo) {
        this.listTwo = listTwo;
    }

    @Override
    public String toString() {
        return "PersonalCenterMenu{" +
                "listOne=" + listOne +
                ", listTwo=" + listTwo +
                '}';
    }

    public static class PersonalCenter {

        /**
         * The boxed Integer and Boolean fields may be null, and unboxing them into an int or
         * boolean, for example in a condition, throws NullPointerException.
         */
        private Integer id;
        private String icon;
        private Boolean gender;
        private String title;
        private String iosUrl;
        private String androidUrl;

        public String getAndroidUrl() {
            return androidUrl;
        }

        public Boolean getGender() {
            return gender;
        }

        public String getIcon() {
            return icon;
        }

        public Integer getId() {
            return id;
        }

        public String getIosUrl() {
            return iosUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setAndroidUrl(String androidUrl) {
            this.androidUrl = androidUrl;
        }

        public void setGender(Boolean gender) {
            this.gender = gender;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setIosUrl(String iosUrl) {
            this.iosUrl = iosUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public String toString() {
            return "PersonalCenter{" +
                    "id=" + id +
                    ", icon='" + icon + '\'' +
                    ", gender=" + gender +
                    ", title='" + title + '\'' +
                    ", iosUrl='" + iosUrl + '\'' +
                    ", androidUrl='" + androidUrl + '\'' +
                    '}';
        }
    }
}

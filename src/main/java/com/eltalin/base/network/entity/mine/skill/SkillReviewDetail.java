/*
 * Groups four parts: an InfoBean record for one category entry with media URLs, region, remarks, a
 * status and ids; a list of GradeBean options; a list of region name strings; and a list of
 * TagBean options. GradeBean and TagBean carry the same four fields, category_id, id, label and
 * sort. TagBean adds a mutable isSelected flag and implements Serializable, which the outer class,
 * InfoBean and GradeBean do not. Nothing here sorts by sort or links an InfoBean's gradeId to a
 * GradeBean's id; these are plain values.
 */
package com.eltalin.base.network.entity.mine.skill;

import java.io.Serializable;
import java.util.List;

public class SkillReviewDetail {
        /**
         * Null until setInfo is called; getInfo creates no default.
         */
        private InfoBean info;//品类数据
        /**
         * The lists are stored and returned by reference, and any of them may be null.
         */
        private List<GradeBean> grade;//等级标签
        private List<String> regionList;//地区信息
        /**
         * getTag hands back the stored list, so calling setSelected on an element changes the
         * TagBean held inside this object.
         */
        private List<TagBean> tag;//个性标签

        public List<GradeBean> getGrade() {
            return grade;
        }

        public InfoBean getInfo() {
            return info;
        }

        public List<String> getRegionList() {
            return regionList;
        }

        public List<TagBean> getTag() {
            return tag;
        }

        public void setGrade(List<GradeBean> grade) {
            this.grade = grade;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public void setRegionList(List<String> regionList) {
            this.regionList = regionList;
        }

        public void setTag(List<TagBean> tag) {
            this.tag = tag;
        }

        /**
         * Every text field is a String, including types, tag and voiceSeconds, so numeric or
         * list-like content is kept as unparsed text.
         */
        public static class InfoBean {
            /**
             * Both video_url and videoUrlImage are present; only video_url keeps an underscore in
             * its name and accessors, while the rest use camel case.
             */
            private String caseImage, domain, element, label, regionName, remarks, tag, types, videoUrlImage, video_url, voiceSeconds, voiceUrl, imageUrl;
            /**
             * Unset ints read 0, which cannot be told apart from a real id or status of 0.
             */
            private int status, id, categoryId, gradeId;
            public String getCaseImage() {
                return caseImage;
            }

            public int getCategoryId() {
                return categoryId;
            }

            public String getDomain() {
                return domain;
            }

            public String getElement() {
                return element;
            }

            public int getGradeId() {
                return gradeId;
            }

            public int getId() {
                return id;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getLabel() {
                return label;
            }


            public String getRegionName() {
                return regionName;
            }

            public String getRemarks() {
                return remarks;
            }

            public int getStatus() {
                return status;
            }

            public String getTag() {
                return tag;
            }

            public String getTypes() {
                return types;
            }

            public String getVideoUrlImage() {
                return videoUrlImage;
            }

            public String getVideo_url() {
                return video_url;
            }

            public String getVoiceSeconds() {
                return voiceSeconds;
            }

            public String getVoiceUrl() {
                return voiceUrl;
            }

            public void setCaseImage(String caseImage) {
                this.caseImage = caseImage;
            }


            public void setCategoryId(int categoryId) {
                this.categoryId = categoryId;
            }

            public void setDomain(String domain) {
                this.domain = domain;
            }

            public void setElement(String element) {
                this.element = element;
            }

            public void setGradeId(int gradeId) {
                this.gradeId = gradeId;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public void setLabel(String label) {
                this.label = label;
            }



            public void setRegionName(String regionName) {
                this.regionName = regionName;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public void setTypes(String types) {
                this.types = types;
            }

            public void setVideoUrlImage(String videoUrlImage) {
                this.videoUrlImage = videoUrlImage;
            }

            public void setVideo_url(String video_url) {
                this.video_url = video_url;
            }

            public void setVoiceSeconds(String voiceSeconds) {
                this.voiceSeconds = voiceSeconds;
            }

            public void setVoiceUrl(String voiceUrl) {
                this.voiceUrl = voiceUrl;
            }
        }

        /**
         * Has the same fields as TagBean but no isSelected flag, and it does not implement
         * Serializable.
         */
        public static class GradeBean {
            private int category_id;
            private int id;
            private String label;
            /**
             * Stored only; no method here orders anything by it.
             */
            private int sort;

            public int getCategory_id() {
                return category_id;
            }

            public int getId() {
                return id;
            }

            public String getLabel() {
                return label;
            }

            public int getSort() {
                return sort;
            }

            public void setCategory_id(int category_id) {
                this.category_id = category_id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }
        }

    /**
     * Implements Serializable, so a TagBean, including its selection flag, can be written with
     * Java serialization on its own.
     */
    public static class TagBean implements Serializable {
        private int category_id;
        private int id;
        private String label;
        private int sort;

        public int getCategory_id() {
            return category_id;
        }

        public int getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }

        public int getSort() {
            return sort;
        }

        /**
         * Defaults to false, and setSelected changes only this flag, leaving the other fields as
         * they are.
         */
        private boolean isSelected;

        public boolean isSelected() {
            return isSelected;
        }

        public void setCategory_id(int category_id) {
            this.category_id = category_id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        /**
         * The field is isSelected but the setter takes selected, which pairs it with isSelected()
         * as a bean property.
         */
        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }
}

/*
 * Holds lists of choices for profile fields: three flat string lists, plus a two-level occupation
 * list in which each entry has a name and its own list of child strings. Any list is null if never
 * set, and each getter returns the stored reference rather than a copy.
 */
package com.eltalin.base.network.entity.user;

import java.util.List;

public class PersonalSelectParamsEntity {

    private List<String> education;
    private List<String> emotion;
    private List<OccupationDTO> occupation;
    private List<String> revenue;

    public List<String> getEducation() {
        return education;
    }

    public List<String> getEmotion() {
        return emotion;
    }

    public List<OccupationDTO> getOccupation() {
        return occupation;
    }

    public List<String> getRevenue() {
        return revenue;
    }

    public void setEducation(List<String> education) {
        this.education = education;
    }

    public void setEmotion(List<String> emotion) {
        this.emotion = emotion;
    }

    public void setOccupation(List<OccupationDTO> occupation) {
        this.occupation = occupation;
    }

    public void setRevenue(List<String> revenue) {
        this.revenue = revenue;
    }

    /**
     * Static, so an OccupationDTO can be created and used without an enclosing
     * PersonalSelectParamsEntity instance.
     */
    public static class OccupationDTO {
        /**
         * Second level under name. It may be null or empty, and nothing here checks its entries
         * for duplicates.
         */
        private List<String> child;

        private String name;

        public List<String> getChild() {
            return child;
        }

        public String getName() {
            return name;
        }

        public void setChild(List<String> child) {
            this.child = child;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}

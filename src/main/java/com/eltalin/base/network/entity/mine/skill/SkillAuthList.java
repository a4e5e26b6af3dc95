package com.eltalin.base.network.entity.mine.skill;

import java.io.Serializable;
import java.util.List;

/**
 * Entity read from the server's JSON.
 */
public class SkillAuthList implements Serializable {
    public String label;
    public List<ChildBean> childrenList;


    public SkillAuthList() {
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public List<ChildBean> getChildrenList() {
        return childrenList;
    }

    public void setChildrenList(List<ChildBean> childrenList) {
        this.childrenList = childrenList;
    }

    /** One skill that can be certified: its category id, name and how it is proved (types 0..3). */
    public static class ChildBean implements Serializable {
        public String id;
        public String label;
        public int types;

        public String getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }

        public int getTypes() {
            return types;
        }
    }
}

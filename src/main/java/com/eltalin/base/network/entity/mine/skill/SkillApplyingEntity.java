/*
 * Pairs the applicant's status block (SkillApplyingInfo) with the list of skill entries
 * (SkillApplyingItem).
 */
package com.eltalin.base.network.entity.mine.skill;

import java.util.ArrayList;
import java.util.List;

public class SkillApplyingEntity {
    private SkillApplyingInfo data;
    private List<SkillApplyingItem> list;

    public SkillApplyingInfo getData() {
        return data;
    }

    /**
     * Never returns null. A missing list is replaced by a new empty ArrayList that is stored, so
     * later calls return that same list, and anything added to it stays in this entity.
     */
    public List<SkillApplyingItem> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public void setData(SkillApplyingInfo data) {
        this.data = data;
    }

    public void setList(List<SkillApplyingItem> list) {
        this.list = list;
    }
}

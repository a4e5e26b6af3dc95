package com.eltalin.base.network.entity.mine.skill;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class SkillAuthList implements Serializable {


    public SkillAuthList() {
    }
}

package com.eltalin.base.network.entity.dynamic;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class DynamicTopicTypeBean implements Serializable {


    public DynamicTopicTypeBean() {
    }
}

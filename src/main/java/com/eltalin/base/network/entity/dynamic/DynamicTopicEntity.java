/*
 * Pairs a topic id with its name; both are strings, null until set, and are read and written
 * directly through the getters and setters.
 */
package com.eltalin.base.network.entity.dynamic;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class DynamicTopicEntity implements Serializable {

    public String topicId;
    public String topicName;

    public DynamicTopicEntity() {
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }
}

/*
 * Wraps one text string; instances are plain Serializable values with no behaviour beyond
 * accessors.
 */
package com.eltalin.base.network.entity.call;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class EvaluateReason implements Serializable {

    public String text;

    public EvaluateReason() {
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}

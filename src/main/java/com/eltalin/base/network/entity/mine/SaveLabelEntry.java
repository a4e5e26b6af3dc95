/*
 * Pairs a pid with a list of integer labels; the Keep annotation stops code shrinking from
 * removing or renaming the class.
 */
package com.eltalin.base.network.entity.mine;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class SaveLabelEntry {
    private List<Integer> labels;

    private int pid;

    /**
     * When labels is null, a new empty list is returned but not stored, so anything added to that
     * result is lost.
     */
    public List<Integer> getLabels() {
        return labels == null ? new ArrayList<>() : labels;
    }

    public int getPid() {
        return pid;
    }

    public void setLabels(List<Integer> labels) {
        this.labels = labels;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }
}

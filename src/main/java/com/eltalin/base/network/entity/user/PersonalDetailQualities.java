/*
 * Carries a set of service figures for a user as a mutable bean on top of BaseBean, with plain
 * getters and setters and no validation.
 */
package com.eltalin.base.network.entity.user;

import com.eltalin.base.network.base.BaseBean;

import java.util.List;

public class PersonalDetailQualities  extends BaseBean {

    private boolean approved;
    private String serviceCategory;
    private long serviceTime;
    /**
     * The rate fields are whole-number longs, so they cannot hold a fractional part, and nothing
     * here bounds them to a range.
     */
    private long starRate;
    private long successRate;
    /**
     * Is null when never set. The getter returns this stored reference itself, not a copy.
     */
    private List<Integer> videoStars;

    public String getServiceCategory() {
        return serviceCategory;
    }

    public long getServiceTime() {
        return serviceTime;
    }

    public long getStarRate() {
        return starRate;
    }

    public long getSuccessRate() {
        return successRate;
    }

    public List<Integer> getVideoStars() {
        return videoStars;
    }

    public boolean isApproved() {
        return approved;
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }

    public void setServiceCategory(String serviceCategory) {
        this.serviceCategory = serviceCategory;
    }

    public void setServiceTime(long serviceTime) {
        this.serviceTime = serviceTime;
    }

    public void setStarRate(long starRate) {
        this.starRate = starRate;
    }

    public void setSuccessRate(long successRate) {
        this.successRate = successRate;
    }

    public void setVideoStars(List<Integer> videoStars) {
        this.videoStars = videoStars;
    }
}

/*
 * Pairs an int feedbackId with its feedbackContent text through plain accessors; an unset id reads
 * as 0 and unset content as null.
 */
package com.eltalin.base.network.entity.chatroom;

public class FeedbackInfo {
    private int feedbackId;
    private String feedbackContent;

    public String getFeedbackContent() {
        return feedbackContent;
    }

    public int getFeedbackId() {
        return feedbackId;
    }

    public void setFeedbackContent(String feedbackContent) {
        this.feedbackContent = feedbackContent;
    }

    public void setFeedbackId(int feedbackId) {
        this.feedbackId = feedbackId;
    }
}

// Stand-in for RongCloud IM's @-mention info: in-memory IM written from the app's calls.
package io.rong.imlib.model;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub has no parcel form, unlike the RongCloud class, which is Parcelable.
 */
public class MentionedInfo {
    public enum MentionedType {
        NONE, ALL, PART
    }

    private MentionedType type = MentionedType.NONE;
    private List<String> userIdList = new ArrayList<>();
    private String mentionedContent;

    public MentionedInfo() {
    }

    public MentionedInfo(MentionedType type, List<String> userIdList, String mentionedContent) {
        this.type = type;
        if (userIdList != null) {
            this.userIdList = userIdList;
        }
        this.mentionedContent = mentionedContent;
    }

    public MentionedType getType() {
        return type;
    }

    public void setType(MentionedType type) {
        this.type = type;
    }

    public List<String> getMentionedUserIdList() {
        return userIdList;
    }

    public void setMentionedUserIdList(List<String> userIdList) {
        this.userIdList = userIdList;
    }

    public String getMentionedContent() {
        return mentionedContent;
    }

    public void setMentionedContent(String mentionedContent) {
        this.mentionedContent = mentionedContent;
    }
}

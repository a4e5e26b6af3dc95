// Stand-in for RongCloud IM's push notification content: written from the app's calls.
package io.rong.push.notification;

/** What a push carries: the conversation it belongs to, its text and its app data (JSON). */
public class PushNotificationMessage {
    /**
     * Unlike RongCloud's class, this one is not Parcelable and holds only these eight string
     * fields.
     */
    private String targetId;
    private String conversationType;
    private String objectName;
    private String senderId;
    private String senderName;
    private String pushTitle;
    private String pushContent;
    private String pushData;

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getConversationType() {
        return conversationType;
    }

    public void setConversationType(String conversationType) {
        this.conversationType = conversationType;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public void setPushTitle(String pushTitle) {
        this.pushTitle = pushTitle;
    }

    public String getPushContent() {
        return pushContent;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    public String getPushData() {
        return pushData;
    }

    public void setPushData(String pushData) {
        this.pushData = pushData;
    }
}

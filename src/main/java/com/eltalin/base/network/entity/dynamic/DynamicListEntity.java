/*
 * Holds one feed item for a list that mixes several row layouts: id, author data, content with
 * images, videos and voice clips, topic, counts and flags, plus an item type. Through
 * MultiItemEntity, getItemType reports that type so a multi-type adapter of the
 * BaseRecyclerViewAdapterHelper library can choose the row layout. Most fields have getters and
 * setters, but some are plain public fields only.
 */
package com.eltalin.base.network.entity.dynamic;

import com.eltalin.base.network.entity.user.PersonalDetailChatRoom;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import com.eltalin.base.network.entity.VipEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Entity read from the server's JSON.
 */
public class DynamicListEntity implements Serializable, MultiItemEntity {

    public String topicId;
    /**
     * A String here, while DynamicDetailBean holds userId as an int.
     */
    public String userId;
    public String nickName;
    public String id;
    public int commentCount;
    /**
     * Read through isIsLike and setIsLike, so the bean property is named isLike.
     */
    public boolean isLike;
    public int likeCount;
    public int visibleType;
    public boolean follow;
    /**
     * Null until set, so check it before reading room data.
     */
    public PersonalDetailChatRoom chatRoom;
    /**
     * Set through the int constructor or setItemType and read back by getItemType; it defaults to
     * 0.
     */
    public int itemType;
    public String avatar;
    public boolean top;
    public String content;
    public String topicName;
    public String time;
    public List<String> image;
    /**
     * Item-level width and height, held apart from the width and height of each VideoBean in
     * video.
     */
    public int width;
    public int height;
    public List<VideoBean> video;
    public List<VoiceBean> voice;
    public boolean isAuth;
    /**
     * label, officialIcon and isCalling, like sex, age, vip and isAuth, have no accessors and are
     * read and written as public fields.
     */
    public int label;
    public VipEntity vip;
    public int sex;
    public int age;
    public String officialIcon;
    public boolean isCalling;
    /**
     * The field keeps the is prefix but its accessors are isSayHello and setSayHello, so bean
     * introspection names the property sayHello while field-based mapping uses isSayHello.
     */
    public boolean isSayHello;
    public String contentLink;
    public String area;
    /**
     * time and timeDesc are separate Strings; neither is computed from the other.
     */
    public String timeDesc;
    public int lookCount;
    public int notLikeCount;
    public boolean is;
    /**
     * Read through isIsNotLike, so the bean property is named isNotLike; notLikeCount is set
     * separately and does not follow it.
     */
    public boolean isNotLike;

    /**
     * Leaves itemType at 0, so the adapter uses whatever layout is registered for type 0.
     */
    public DynamicListEntity() {
    }

    /**
     * Sets only itemType; every other field stays null, zero or false, so such an item carries no
     * post data.
     */
    public DynamicListEntity(int itemType) {
        this.itemType = itemType;
    }

    /** Whether the user already said hello to this item's author; list items that offer it override. */
    public boolean isSayHello() {
        return isSayHello;
    }

    public void setSayHello(boolean sayHello) {
        this.isSayHello = sayHello;
    }

    /** Whether the say-hi task hint shows on this item; list items that offer it override. */
    public boolean isShowSayHiTask() {
        // Returns false for every plain instance, and setShowSayHiTask below ignores its argument,
        // so setting true and reading back still gives false here.
        return false;
    }

    public void setShowSayHiTask(boolean showSayHiTask) {
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public boolean isIsLike() {
        return isLike;
    }

    public void setIsLike(boolean isLike) {
        this.isLike = isLike;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getVisibleType() {
        return visibleType;
    }

    public void setVisibleType(int visibleType) {
        this.visibleType = visibleType;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public PersonalDetailChatRoom getChatRoom() {
        return chatRoom;
    }

    public void setChatRoom(PersonalDetailChatRoom chatRoom) {
        this.chatRoom = chatRoom;
    }

    /**
     * MultiItemEntity's method; the adapter calls it per row to pick the layout.
     */
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public List<VideoBean> getVideo() {
        return video;
    }

    public void setVideo(List<VideoBean> video) {
        this.video = video;
    }

    public List<VoiceBean> getVoice() {
        return voice;
    }

    public void setVoice(List<VoiceBean> voice) {
        this.voice = voice;
    }

    public String getContentLink() {
        return contentLink;
    }

    public void setContentLink(String contentLink) {
        this.contentLink = contentLink;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getTimeDesc() {
        return timeDesc;
    }

    public void setTimeDesc(String timeDesc) {
        this.timeDesc = timeDesc;
    }

    public int getLookCount() {
        return lookCount;
    }

    public void setLookCount(int lookCount) {
        this.lookCount = lookCount;
    }

    public int getNotLikeCount() {
        return notLikeCount;
    }

    public void setNotLikeCount(int notLikeCount) {
        this.notLikeCount = notLikeCount;
    }

    public boolean isIs() {
        return is;
    }

    public void setIs(boolean is) {
        this.is = is;
    }

    public boolean isIsNotLike() {
        return isNotLike;
    }

    public void setIsNotLike(boolean isNotLike) {
        this.isNotLike = isNotLike;
    }

    /** A post's voice clip: its URL and length in seconds. */
    public static class VoiceBean implements Serializable {
        /**
         * Public fields only, with no getters or setters; distinct from
         * DynamicDetailBean.VoiceBean, which adds getters.
         */
        public String url;
        public int duration;
    }

    /** A post's video: its URL and frame size in pixels. */
    public static class VideoBean implements Serializable {
        /**
         * Public fields only; DynamicBean.video holds this type, and it is distinct from
         * DynamicDetailBean.VideoBean, so moving data between them means copying field by field.
         */
        public String url;
        public int width;
        public int height;
    }
}

/*
 * Holds the full detail of one post: the author's id, avatar, nickname, VIP data, auth flag, sex
 * and age; follow, like, not-like and say-hello flags; counts of likes, not-likes, comments and
 * looks; and the content with its images, videos, voice clips, link and topic. Videos and voice
 * clips use this class's own nested VideoBean and VoiceBean. Every top-level field has a getter
 * and setter, and nothing is derived.
 */
package com.eltalin.base.network.entity.dynamic;

import com.eltalin.base.network.entity.VipEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Entity read from the server's JSON.
 */
public class DynamicDetailBean implements Serializable {

    /**
     * An int here, while DynamicListEntity holds userId as a String, so copying between them needs
     * a conversion.
     */
    public int userId;
    public boolean follow;
    /**
     * Each flag and its count are set separately: setting notLike or like does not change
     * notLikeCount or likeCount, so a caller toggling one must update the other too.
     */
    public boolean notLike;
    public int notLikeCount;
    public int likeCount;
    /**
     * Exposed as isLike and setLike, so the bean property is named like.
     */
    public boolean like;
    public boolean top;
    public boolean sayHello;
    public int commentCount;
    public String avatar;
    public String nickName;
    public String content;
    public String id;
    /**
     * A String here, while DynamicListEntity and DynamicCache keep visibleType as an int.
     */
    public String visibleType;
    public int position;
    public String timeDesc;
    /**
     * Image references as Strings; null until set, so check it before taking the size.
     */
    public List<String> image;
    public int dynamicType;
    /**
     * Element type is the nested DynamicDetailBean.VideoBean, not DynamicListEntity.VideoBean; the
     * two share fields but are distinct types, so moving data between them means copying field by
     * field.
     */
    public List<VideoBean> video;
    /**
     * Also uses this class's own nested VoiceBean.
     */
    public List<VoiceBean> voice;
    /**
     * Set apart from likeCount, so the number of URLs need not equal the count.
     */
    public List<String> likeUrls;
    public String topicId;
    public String topicName;
    public int lookCount;
    public VipEntity vip;
    /**
     * Read through isIsAuth, so the bean property is named isAuth.
     */
    public boolean isAuth;
    public int sex;
    public int age;
    public String contentLink;

    public DynamicDetailBean() {
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public boolean isNotLike() {
        return notLike;
    }

    public void setNotLike(boolean notLike) {
        this.notLike = notLike;
    }

    public int getNotLikeCount() {
        return notLikeCount;
    }

    public void setNotLikeCount(int notLikeCount) {
        this.notLikeCount = notLikeCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public boolean isSayHello() {
        return sayHello;
    }

    public void setSayHello(boolean sayHello) {
        this.sayHello = sayHello;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVisibleType() {
        return visibleType;
    }

    public void setVisibleType(String visibleType) {
        this.visibleType = visibleType;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
    public String getTimeDesc() {
        return timeDesc;
    }

    public void setTimeDesc(String timeDesc) {
        this.timeDesc = timeDesc;
    }

    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public int getDynamicType() {
        return dynamicType;
    }

    public void setDynamicType(int dynamicType) {
        this.dynamicType = dynamicType;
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

    public List<String> getLikeUrls() {
        return likeUrls;
    }

    public void setLikeUrls(List<String> likeUrls) {
        this.likeUrls = likeUrls;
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

    public int getLookCount() {
        return lookCount;
    }

    public void setLookCount(int lookCount) {
        this.lookCount = lookCount;
    }

    public VipEntity getVip() {
        return vip;
    }

    public void setVip(VipEntity vip) {
        this.vip = vip;
    }

    public boolean isIsAuth() {
        return isAuth;
    }

    public void setIsAuth(boolean isAuth) {
        this.isAuth = isAuth;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getContentLink() {
        return contentLink;
    }

    public void setContentLink(String contentLink) {
        this.contentLink = contentLink;
    }

    /** A post's video: its URL and frame size in pixels. */
    public static class VideoBean implements Serializable {
        /**
         * Fields are public with getters but no setters, so values are written straight to the
         * fields.
         */
        public String url;
        public int width;
        /**
         * Both stay 0 when absent, so a caller dividing by height must check it first; with 1280
         * and 720, int division width / height gives 1, while float division gives about 1.78.
         */
        public int height;

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    /** A post's voice clip: its URL and length in seconds. */
    public static class VoiceBean implements Serializable {
        public String url;
        /**
         * An int, so a fraction of a second cannot be held; 0 when absent.
         */
        public int duration;

        public String getUrl() {
            return url;
        }

        public int getDuration() {
            return duration;
        }
    }
}

/*
 * Holds the data for one chat room prompt: a person's age, gender, nickname and avatar, a room id,
 * an expire time and three title texts. Setters return this, so a caller can fill one in a single
 * chain, for example new PilotWindowChatRoomData().setRoomId(12).setTitle(t). The class implements
 * Serializable, so a filled instance can be passed along as one Java-serialized object.
 */
package com.eltalin.base.network.entity.room;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Keeps this class and its members from being removed or renamed by code shrinking, so field names
 * stay as declared at run time.
 */
@Keep
public class PilotWindowChatRoomData implements Serializable {

    private int age;
    private String answerTitle;
    private String avatar;
    /**
     * A plain int whose unit is not fixed here; it reads as 0 when unset.
     */
    private int expireTime;
    private String gender;
    private String nickName;
    private String refusedTitle;
    private int roomId;
    private String title;

    public int getAge() {
        return age;
    }

    public String getAnswerTitle() {
        return answerTitle;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getExpireTime() {
        return expireTime;
    }

    public String getGender() {
        return gender;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRefusedTitle() {
        return refusedTitle;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getTitle() {
        return title;
    }

    public PilotWindowChatRoomData setAge(int age) {
        this.age = age;
        return this;
    }

    public PilotWindowChatRoomData setAnswerTitle(String answerTitle) {
        this.answerTitle = answerTitle;
        return this;
    }

    public PilotWindowChatRoomData setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public PilotWindowChatRoomData setExpireTime(int expireTime) {
        this.expireTime = expireTime;
        return this;
    }

    public PilotWindowChatRoomData setGender(String gender) {
        this.gender = gender;
        return this;
    }

    public PilotWindowChatRoomData setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public PilotWindowChatRoomData setRefusedTitle(String refusedTitle) {
        this.refusedTitle = refusedTitle;
        return this;
    }

    public PilotWindowChatRoomData setRoomId(int roomId) {
        this.roomId = roomId;
        return this;
    }

    public PilotWindowChatRoomData setTitle(String title) {
        this.title = title;
        return this;
    }
}

/*
 * Describes one user on a voice-calling list: avatar, age, gender, nickname, uid, a voice clip URL
 * with its seconds count, and a play flag. It is a plain holder, and its setters store values
 * without checks.
 */
package com.eltalin.base.network.entity.call;

public class VoiceCallingEntity {
    private String avatar;
    private int age;
    /**
     * An int code whose meanings are not defined anywhere in this class; 0 is also its value when
     * unset.
     */
    private int gender;
    private String nickName;
    private int uid;
    private String voiceURL;
    /**
     * 0 is the default, so a missing value reads the same as a clip of zero seconds.
     */
    private int voiceSeconds;
    /**
     * Nothing here ties this flag to voiceURL being present; a caller can set it true while the
     * URL is null.
     */
    private boolean play;

    public int getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGender() {
        return gender;
    }

    public String getNickName() {
        return nickName;
    }

    public int getUid() {
        return uid;
    }

    public int getVoiceSeconds() {
        return voiceSeconds;
    }

    public String getVoiceURL() {
        return voiceURL;
    }

    public boolean isPlay() {
        return play;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setVoiceSeconds(int voiceSeconds) {
        this.voiceSeconds = voiceSeconds;
    }

    public void setVoiceURL(String voiceURL) {
        this.voiceURL = voiceURL;
    }
}

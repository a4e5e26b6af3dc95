/*
 * Models a reply event: an event string, a uid and a nested content object. The content holds the
 * replying user's profile, some greeting phrases and voice clip details. Callers read the event
 * and uid, then go into the content through getContent.
 */
package com.eltalin.base.network.entity.sayu;

import java.util.ArrayList;
import java.util.List;

public class SayuReplyEntity {

    /**
     * Holds the reply payload. Every field is a plain value except the greeting list, which is
     * created on demand.
     */
    public static class SayuReplyContent {

        private int age;
        private String avatar;
        private String bio;
        private int gender;
        private String nickName;
        private List<String> quickGreetWords;
        private int sayuUid;
        /**
         * The voice length is held as a whole number apart from the URL. Nothing here checks that
         * the two agree.
         */
        private int voiceSeconds;
        private String voiceURL;

        public int getAge() {
            return age;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getBio() {
            return bio;
        }

        public int getGender() {
            return gender;
        }

        public String getNickName() {
            return nickName;
        }

        /**
         * This getter never returns null. When the list is unset or was set to null, it creates an
         * empty ArrayList, stores it in the field and returns it. Items a caller then adds go into
         * this object's own list, and later calls return that same list.
         */
        public List<String> getQuickGreetWords() {
            if (quickGreetWords == null) {
                quickGreetWords = new ArrayList<>();
            }
            return quickGreetWords;
        }

        public int getSayuUid() {
            return sayuUid;
        }

        public int getVoiceSeconds() {
            return voiceSeconds;
        }

        public String getVoiceURL() {
            return voiceURL;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBio(String bio) {
            this.bio = bio;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        /**
         * Passing null is allowed. The next call to getQuickGreetWords replaces it with a fresh
         * empty list.
         */
        public void setQuickGreetWords(List<String> quickGreetWords) {
            this.quickGreetWords = quickGreetWords;
        }

        public void setSayuUid(int sayuUid) {
            this.sayuUid = sayuUid;
        }

        public void setVoiceSeconds(int voiceSeconds) {
            this.voiceSeconds = voiceSeconds;
        }

        public void setVoiceURL(String voiceURL) {
            this.voiceURL = voiceURL;
        }
    }

    /**
     * The content is null until set. Unlike the greeting list, it has no fallback, so callers must
     * null-check it before reading nested fields.
     */
    private SayuReplyContent content;
    private String event;

    private int uid;

    public SayuReplyContent getContent() {
        return content;
    }

    public String getEvent() {
        return event;
    }

    public int getUid() {
        return uid;
    }

    public void setContent(SayuReplyContent content) {
        this.content = content;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}

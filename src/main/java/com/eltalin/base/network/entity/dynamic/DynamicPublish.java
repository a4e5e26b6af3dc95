/*
 * Holds a uid, text, location strings, a visibleType, topic id and name, and lists of images,
 * videos and audio as public fields, each with a matching getter and setter. Nothing is checked or
 * derived; every accessor reads or writes its own field directly.
 */
package com.eltalin.base.network.entity.dynamic;

import java.io.Serializable;
import java.util.List;

/**
 * Entity read from the server's JSON.
 */
public class DynamicPublish implements Serializable {

    public String uid;
    public String text;
    /**
     * lat and lng are kept as text, so any number parsing or range check happens wherever they are
     * read.
     */
    public String lat;
    public String lng;
    public String city;
    /**
     * An int defaults to 0 when never set, so a 0 here can't be told apart from an absent value.
     */
    public int visibleType;
    public String topicId;
    public String topicName;
    /**
     * The media lists are null until set; the getters hand back the same list object, not a copy,
     * so changes made through them alter this entity.
     */
    public List<String> image;
    public List<DynamicFile> video;
    public List<DynamicFile> audio;

    public DynamicPublish() {
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getVisibleType() {
        return visibleType;
    }

    public void setVisibleType(int visibleType) {
        this.visibleType = visibleType;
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

    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public List<DynamicFile> getVideo() {
        return video;
    }

    public void setVideo(List<DynamicFile> video) {
        this.video = video;
    }

    public List<DynamicFile> getAudio() {
        return audio;
    }

    public void setAudio(List<DynamicFile> audio) {
        this.audio = audio;
    }
}

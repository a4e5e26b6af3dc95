/*
 * Holds a post while it is being composed: its text, location, city, visibility, the images and
 * videos picked through the Album library as AlbumFile lists, and a voice recording's path and
 * length. All fields are public with getters and setters; nothing is checked or derived.
 */
package com.eltalin.base.network.entity.dynamic;

import com.yanzhenjie.album.AlbumFile;

import java.util.ArrayList;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class DynamicCache implements Serializable {

    public String text;
    /**
     * Latitude and longitude are kept as Strings, so nothing here parses or range-checks them.
     */
    public String lat;
    public String lng;
    public String city;
    /**
     * An int here, while DynamicDetailBean keeps visibleType as a String.
     */
    public int visibleType;
    /**
     * Images and videos sit in separate lists, each null until set.
     */
    public ArrayList<AlbumFile> albumList;
    public ArrayList<AlbumFile> videoFiles;
    public String s;

    public DynamicCache() {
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

    public ArrayList<AlbumFile> getAlbumList() {
        return albumList;
    }

    public void setAlbumList(ArrayList<AlbumFile> albumList) {
        this.albumList = albumList;
    }

    public ArrayList<AlbumFile> getVideoFiles() {
        return videoFiles;
    }

    public void setVideoFiles(ArrayList<AlbumFile> videoFiles) {
        this.videoFiles = videoFiles;
    }

    public String getS() {
        return s;
    }

    public void setS(String s) {
        this.s = s;
    }

    public String mVoicePath;
    public int mVoiceUrlSeconds;

    /**
     * The accessors keep the m prefix, so the bean properties are named mVoicePath and
     * mVoiceUrlSeconds.
     */
    public String getmVoicePath() {
        return mVoicePath;
    }

    public void setmVoicePath(String mVoicePath) {
        this.mVoicePath = mVoicePath;
    }

    public int getmVoiceUrlSeconds() {
        return mVoiceUrlSeconds;
    }

    public void setmVoiceUrlSeconds(int mVoiceUrlSeconds) {
        this.mVoiceUrlSeconds = mVoiceUrlSeconds;
    }
}

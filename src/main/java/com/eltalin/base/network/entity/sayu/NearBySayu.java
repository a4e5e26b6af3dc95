/*
 * Describes one nearby user as a composite of parts: basic profile, album, chat room, society, vip
 * and voice objects, plus a distance, a type code and like, play and verified flags. All fields
 * are set and read through plain accessors, and only getAlbum guards against null.
 */
package com.eltalin.base.network.entity.sayu;

import com.eltalin.base.network.entity.SocietyEntity;
import com.eltalin.base.network.entity.VoiceEntity;
import com.eltalin.base.network.entity.user.PersonalDetailAlbum;
import com.eltalin.base.network.entity.user.PersonalDetailBasic;
import com.eltalin.base.network.entity.user.PersonalDetailChatRoom;

import java.util.ArrayList;
import java.util.List;

public class NearBySayu {
    private List<PersonalDetailAlbum> album;
    private PersonalDetailBasic basic;
    private PersonalDetailChatRoom chatRoom;
    /**
     * distance is a double stored as given, and no unit or rounding is applied in this class.
     */
    private double distance;
    private boolean like;
    private boolean play;
    private SocietyEntity society;
    private int type;
    private boolean verified;
    private NearBySayuVip vip;
    private VoiceEntity voice;

    /**
     * Creates and stores an empty ArrayList when album is null, so callers can iterate without a
     * null check and later calls return that same list.
     */
    public List<PersonalDetailAlbum> getAlbum() {
        if (album == null) {
            album = new ArrayList<>();
        }
        return album;
    }

    /**
     * basic, chatRoom, society, vip and voice have no such guard and return null when never set.
     */
    public PersonalDetailBasic getBasic() {
        return basic;
    }

    public PersonalDetailChatRoom getChatRoom() {
        return chatRoom;
    }

    public double getDistance() {
        return distance;
    }

    public SocietyEntity getSociety() {
        return society;
    }

    public int getType() {
        return type;
    }

    public NearBySayuVip getVip() {
        return vip;
    }

    public VoiceEntity getVoice() {
        return voice;
    }

    public boolean isLike() {
        return like;
    }

    public boolean isPlay() {
        return play;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setAlbum(List<PersonalDetailAlbum> album) {
        this.album = album;
    }

    public void setBasic(PersonalDetailBasic basic) {
        this.basic = basic;
    }

    public void setChatRoom(PersonalDetailChatRoom chatRoom) {
        this.chatRoom = chatRoom;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }

    public void setSociety(SocietyEntity society) {
        this.society = society;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setVip(NearBySayuVip vip) {
        this.vip = vip;
    }

    public void setVoice(VoiceEntity voice) {
        this.voice = voice;
    }
}

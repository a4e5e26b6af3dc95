/*
 * Bundles the separate sections of one list item into a single object: basic profile details,
 * chat-room details, chat service status, vip info and voice data. It has no logic of its own, so
 * callers read each section through its getter.
 */
package com.eltalin.base.network.entity.sayu;

import com.eltalin.base.network.entity.VoiceEntity;
import com.eltalin.base.network.entity.sayu.sayhi.SayHiVipInfo;
import com.eltalin.base.network.entity.user.ChatServiceStatus;
import com.eltalin.base.network.entity.user.PersonalDetailBasic;
import com.eltalin.base.network.entity.user.PersonalDetailChatRoom;

public class SayuListEntity {
    
    /**
     * Each section is its own object and stays null until its setter runs. Callers must null-check
     * a section before reading its nested fields.
     */
    private PersonalDetailBasic basic;
    private PersonalDetailChatRoom chatRoom;
    private ChatServiceStatus chatService;
    private SayHiVipInfo vip;
    private VoiceEntity voice;

    public PersonalDetailBasic getBasic() {
        return basic;
    }

    public PersonalDetailChatRoom getChatRoom() {
        return chatRoom;
    }

    public ChatServiceStatus getChatService() {
        return chatService;
    }

    public SayHiVipInfo getVip() {
        return vip;
    }

    public VoiceEntity getVoice() {
        return voice;
    }

    public void setBasic(PersonalDetailBasic basic) {
        this.basic = basic;
    }

    public void setChatRoom(PersonalDetailChatRoom chatRoom) {
        this.chatRoom = chatRoom;
    }

    public void setChatService(ChatServiceStatus chatService) {
        this.chatService = chatService;
    }

    public void setVip(SayHiVipInfo vip) {
        this.vip = vip;
    }

    public void setVoice(VoiceEntity voice) {
        this.voice = voice;
    }
}

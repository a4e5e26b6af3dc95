/*
 * Holds one family member: avatar, nickName and uid strings, charmGrade, competence and gender
 * ints, and invitation and real flags, each read or written directly by its accessor.
 */
package com.eltalin.base.network.entity.mine.family;

public class FamilyMemberBean {

    private String avatar;
    private int charmGrade;
    /**
     * An int code that FamilyDetailBean also carries; neither class checks its range.
     */
    private int competence;
    private int gender;
    private boolean invitation;
    private String nickName;
    /**
     * The boolean accessors use the is prefix, giving isReal and isInvitation, while the int
     * fields use get; unset ints read as 0 and unset flags as false.
     */
    private boolean real;
    private String uid;

    public String getAvatar() {
        return avatar;
    }

    public int getCharmGrade() {
        return charmGrade;
    }

    public int getCompetence() {
        return competence;
    }

    public int getGender() {
        return gender;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUid() {
        return uid;
    }

    public boolean isInvitation() {
        return invitation;
    }

    public boolean isReal() {
        return real;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCharmGrade(int charmGrade) {
        this.charmGrade = charmGrade;
    }

    public void setCompetence(int competence) {
        this.competence = competence;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setInvitation(boolean invitation) {
        this.invitation = invitation;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setReal(boolean real) {
        this.real = real;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}

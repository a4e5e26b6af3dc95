/*
 * Holds one user's basic profile as a mutable bean. It is a flat set of private fields, each read
 * through a getter and written through a setter, with no validation and no checks across fields.
 * Two accessors do more than pass a value through: the default address is mapped from null to an
 * empty string, and the official icon list is created on first read so callers can iterate or add
 * to it without a null check. toString builds a single-line description of many of the fields.
 * Because the class implements Serializable, Java serialization can write an instance as long as
 * every non-null field object is serializable too.
 */
package com.eltalin.base.network.entity.user;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PersonalDetailBasic implements Serializable {

    private String address;
    /**
     * Numeric fields like this one default to 0 when never set, so reading back 0 cannot be told
     * apart from an explicit 0. The boolean fields likewise default to false.
     */
    private int age;
    private String birthDay;
    private String bwh;
    private String callWaitTip;
    /**
     * Kept as a plain array rather than a List. The getter returns this same array object, so any
     * element a caller changes also changes here.
     */
    private String[] carouselTextList;
    private String city;
    private int completion;
    private String currentAvatar;
    private String currentNickName;
    /**
     * Starts as null. setDefaultAddress stores "" in place of null, and getDefaultAddress maps a
     * null field to "", so callers never receive null.
     */
    private String defaultAddress;
    private String dynamicNobleIcon;
    private String education;
    private String emotion;
    private int gender;
    /**
     * Held as a long, while userId is a String. The two are separate fields and nothing in this
     * class ties one to the other.
     */
    private long goodId;
    private int height;
    private String horoscope;
    private String lastOnlineTime;
    private boolean loginRealPerson;
    private String nobleIcon;
    private String noblePrivilegeNum;
    private boolean nobleShineId;
    private String nobleTitle;
    private String occupation;
    private String officialIdentifyIcon;
    /**
     * Stays null until the first getOfficialIdentifyIconList call or an explicit set; the getter
     * fills it lazily.
     */
    private List<String> officialIdentifyIconList;
    private int portraitStatus;
    private String portraitUrl;
    private String province;
    private boolean realPerson;
    private int registerTime;
    private String revenue;
    private String roomJhName;
    private String slogan;
    /**
     * Status ints such as this one, portraitStatus and userNameStatus have no enumeration or range
     * check here, so any int is stored as given.
     */
    private int sloganStatus;
    private String userId;
    private int userLevel;
    private String userName;
    private int userNameStatus;
    private boolean verified;
    private String wearName;
    private int weight;
    private int    latestTime;
    private String latestTimeDesc;
    /**
     * When this field is non-null, serializing the profile also serializes this object, so its
     * class must be serializable for that to succeed.
     */
    private TopPrivilegeInfo topPrivilegeInfo;

    public String getAddress() {
        return address;
    }

    public int getAge() {
        return age;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public String getBwh() {
        return bwh;
    }

    public String getCallWaitTip() {
        return callWaitTip;
    }

    public String[] getCarouselTextList() {
        return carouselTextList;
    }

    public String getCity() {
        return city;
    }

    public int getCompletion() {
        return completion;
    }

    public String getCurrentAvatar() {
        return currentAvatar;
    }

    public String getCurrentNickName() {
        return currentNickName;
    }

    public String getDefaultAddress() {
        // Returns "" instead of null, so callers can use String methods on the result directly.
        // For example, an instance whose address was never set yields "" with length 0.
        return defaultAddress == null ? "" : defaultAddress;
    }

    public String getDynamicNobleIcon() {
        return dynamicNobleIcon;
    }

    public String getEducation() {
        return education;
    }

    public String getEmotion() {
        return emotion;
    }

    public int getGender() {
        return gender;
    }

    public long getGoodId() {
        return goodId;
    }

    public int getHeight() {
        return height;
    }

    public String getHoroscope() {
        return horoscope;
    }

    public String getLastOnlineTime() {
        return lastOnlineTime;
    }

    public int getLatestTime() {
        return latestTime;
    }

    public String getLatestTimeDesc() {
        return latestTimeDesc;
    }

    public String getNobleIcon() {
        return nobleIcon;
    }

    public String getNoblePrivilegeNum() {
        return noblePrivilegeNum;
    }

    public String getNobleTitle() {
        return nobleTitle;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getOfficialIdentifyIcon() {
        return officialIdentifyIcon;
    }

    public List<String> getOfficialIdentifyIconList() {
        // On the first call with a null field, this creates an empty ArrayList and stores it.
        // Every later call returns that same list object, and items a caller adds to it stay on
        // this instance. After setOfficialIdentifyIconList(null), the next read creates a fresh
        // empty list.
        if (officialIdentifyIconList == null) {
            officialIdentifyIconList = new ArrayList<>();
        }
        return officialIdentifyIconList;
    }

    public int getPortraitStatus() {
        return portraitStatus;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public String getProvince() {
        return province;
    }

    public int getRegisterTime() {
        return registerTime;
    }

    public String getRevenue() {
        return revenue;
    }

    public String getRoomJhName() {
        return roomJhName;
    }

    public String getSlogan() {
        return slogan;
    }

    public int getSloganStatus() {
        return sloganStatus;
    }

    public TopPrivilegeInfo getTopPrivilegeInfo() {
        return topPrivilegeInfo;
    }

    public String getUserId() {
        return userId;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserNameStatus() {
        return userNameStatus;
    }

    public String getWearName() {
        return wearName;
    }

    public int getWeight() {
        return weight;
    }

    public boolean isLoginRealPerson() {
        return loginRealPerson;
    }

    public boolean isNobleShineId() {
        return nobleShineId;
    }

    public boolean isRealPerson() {
        return realPerson;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public void setBwh(String bwh) {
        this.bwh = bwh;
    }

    public void setCallWaitTip(String callWaitTip) {
        this.callWaitTip = callWaitTip;
    }

    public void setCarouselTextList(String[] carouselTextList) {
        this.carouselTextList = carouselTextList;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCompletion(int completion) {
        this.completion = completion;
    }

    public void setCurrentAvatar(String currentAvatar) {
        this.currentAvatar = currentAvatar;
    }

    public void setCurrentNickName(String currentNickName) {
        this.currentNickName = currentNickName;
    }

    public void setDefaultAddress(String defaultAddress) {
        // Maps null to "" at write time, matching the getter, so after any set the field itself
        // never holds null.
        this.defaultAddress = defaultAddress == null ? "" : defaultAddress;
    }

    public void setDynamicNobleIcon(String dynamicNobleIcon) {
        this.dynamicNobleIcon = dynamicNobleIcon;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setEmotion(String emotion) {
        this.emotion = emotion;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGoodId(long goodId) {
        this.goodId = goodId;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setHoroscope(String horoscope) {
        this.horoscope = horoscope;
    }

    public void setLastOnlineTime(String lastOnlineTime) {
        this.lastOnlineTime = lastOnlineTime;
    }

    public void setLatestTime(int latestTime) {
        this.latestTime = latestTime;
    }

    public void setLatestTimeDesc(String latestTimeDesc) {
        this.latestTimeDesc = latestTimeDesc;
    }

    public void setLoginRealPerson(boolean loginRealPerson) {
        this.loginRealPerson = loginRealPerson;
    }

    public void setNobleIcon(String nobleIcon) {
        this.nobleIcon = nobleIcon;
    }

    public void setNoblePrivilegeNum(String noblePrivilegeNum) {
        this.noblePrivilegeNum = noblePrivilegeNum;
    }

    public void setNobleShineId(boolean nobleShineId) {
        this.nobleShineId = nobleShineId;
    }

    public void setNobleTitle(String nobleTitle) {
        this.nobleTitle = nobleTitle;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public void setOfficialIdentifyIcon(String officialIdentifyIcon) {
        this.officialIdentifyIcon = officialIdentifyIcon;
    }

    public void setOfficialIdentifyIconList(List<String> officialIdentifyIconList) {
        // Stores the caller's list reference as it is, null included. Later changes the caller
        // makes to that list show up here, and a stored null is replaced by a new empty list on
        // the next get.
        this.officialIdentifyIconList = officialIdentifyIconList;
    }

    public void setPortraitStatus(int portraitStatus) {
        this.portraitStatus = portraitStatus;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRealPerson(boolean realPerson) {
        this.realPerson = realPerson;
    }

    public void setRegisterTime(int registerTime) {
        this.registerTime = registerTime;
    }

    public void setRevenue(String revenue) {
        this.revenue = revenue;
    }

    public void setRoomJhName(String roomJhName) {
        this.roomJhName = roomJhName;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public void setSloganStatus(int sloganStatus) {
        this.sloganStatus = sloganStatus;
    }

    public void setTopPrivilegeInfo(TopPrivilegeInfo topPrivilegeInfo) {
        this.topPrivilegeInfo = topPrivilegeInfo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserNameStatus(int userNameStatus) {
        this.userNameStatus = userNameStatus;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setWearName(String wearName) {
        this.wearName = wearName;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    /**
     * Prints the fields in its own order, not in declaration order. Fields such as city, province,
     * emotion, verified and loginRealPerson are not part of the string, so a field must be added
     * here explicitly to appear.
     */
    @Override
    public String toString() {
        // Reads officialIdentifyIconList directly rather than through its getter, so it shows null
        // before the first get and [] after it. carouselTextList goes through Arrays.toString so
        // its elements print: {"a","b"} gives carouselTextList='[a, b]', and a null array gives
        // 'null'. topPrivilegeInfo is printed with its own toString, or as null.
        return "PersonalDetailBasic{" +
                "userId='" + userId + '\'' +
                ", goodId=" + goodId +
                ", nobleShineId=" + nobleShineId +
                ", userName='" + userName + '\'' +
                ", currentNickName='" + currentNickName + '\'' +
                ", portraitUrl='" + portraitUrl + '\'' +
                ", currentAvatar='" + currentAvatar + '\'' +
                ", portraitStatus=" + portraitStatus +
                ", address='" + address + '\'' +
                ", age=" + age +
                ", gender=" + gender +
                ", birthDay='" + birthDay + '\'' +
                ", bwh='" + bwh + '\'' +
                ", completion=" + completion +
                ", height=" + height +
                ", weight=" + weight +
                ", horoscope='" + horoscope + '\'' +
                ", registerTime=" + registerTime +
                ", slogan='" + slogan + '\'' +
                ", sloganStatus=" + sloganStatus +
                ", userNameStatus=" + userNameStatus +
                ", nobleIcon='" + nobleIcon + '\'' +
                ", dynamicNobleIcon='" + dynamicNobleIcon + '\'' +
                ", nobleTitle='" + nobleTitle + '\'' +
                ", officialIdentifyIcon='" + officialIdentifyIcon + '\'' +
                ", officialIdentifyIconList=" + officialIdentifyIconList +
                ", userLevel=" + userLevel +
                ", latestTime=" + latestTime +
                ", latestTimeDesc='" + latestTimeDesc + '\'' +
                ", revenue='" + revenue + '\'' +
                ", education='" + education + '\'' +
                ", occupation='" + occupation + '\'' +
                ", realPerson=" + realPerson +
                ", callWaitTip='" + callWaitTip + '\'' +
                ", carouselTextList='" + Arrays.toString(carouselTextList) + '\'' +
                ", topPrivilegeInfo=" + topPrivilegeInfo +
                '}';
    }

}

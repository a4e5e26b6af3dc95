/*
 * Models a user's chat-room data: a certification flag, two room records of the same nested
 * MyRoomBean type (myRoom and studio), and a list of ReviewListBean entries. Each nested bean
 * holds plain fields with paired accessors, and MyRoomBean in turn holds a LabelBean and a
 * GradeInfo. Two getters differ from the plain pattern: getCompereUserName and getReviewList
 * replace a null field with an empty value and store it, so later reads, toString included, see
 * that value instead of null. The toString methods chain, so printing a MyChatRoomInfo also prints
 * its rooms, their labels and the review entries.
 */
package com.eltalin.base.network.entity;

import java.util.ArrayList;
import java.util.List;

public class MyChatRoomInfo {
    private boolean ifCertified;
    private MyRoomBean myRoom;
    private List<ReviewListBean> reviewList;
    /**
     * Shares the MyRoomBean type with myRoom, so both are filled and printed the same way; either
     * may be null, since neither has a defaulting getter.
     */
    private MyRoomBean studio;

    /**
     * Describes one room; roomId and id are Strings while uid is an int and shineId a long, so
     * these keys cannot be compared or swapped without converting.
     */
    public static class MyRoomBean {
        private String compereUserName;
        private String heatPower;
        private String icon;
        private String id;
        private LabelBean label;
        private int numberOfPeople;
        private String roomId;
        private int roomType;
        private long shineId;
        private String tag;
        private String title;
        private int uid;
        private String userName;
        private GradeInfo gradeInfo;


        /**
         * Replaces a null name with an empty string and stores it, so callers can use the result
         * without a null check and later calls return the same empty string; the other String
         * getters in this class return null as is.
         */
        public String getCompereUserName() {
            if (compereUserName == null) {
                compereUserName = "";
            }
            return compereUserName;
        }

        public GradeInfo getGradeInfo() {
            return gradeInfo;
        }

        public String getHeatPower() {
            return heatPower;
        }

        public String getIcon() {
            return icon;
        }

        public String getId() {
            return id;
        }

        public LabelBean getLabel() {
            return label;
        }

        public int getNumberOfPeople() {
            return numberOfPeople;
        }

        public String getRoomId() {
            return roomId;
        }

        public int getRoomType() {
            return roomType;
        }

        public long getShineId() {
            return shineId;
        }

        public String getTag() {
            return tag;
        }

        public String getTitle() {
            return title;
        }

        public int getUid() {
            return uid;
        }

        public String getUserName() {
            return userName;
        }

        public void setCompereUserName(String compereUserName) {
            this.compereUserName = compereUserName;
        }

        public void setGradeInfo(GradeInfo gradeInfo) {
            this.gradeInfo = gradeInfo;
        }

        public void setHeatPower(String heatPower) {
            this.heatPower = heatPower;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLabel(LabelBean label) {
            this.label = label;
        }

        public void setNumberOfPeople(int numberOfPeople) {
            this.numberOfPeople = numberOfPeople;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public void setRoomType(int roomType) {
            this.roomType = roomType;
        }

        public void setShineId(long shineId) {
            this.shineId = shineId;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        /**
         * Leaves out id and shineId, and prints heatPower and roomId without quotes even though
         * they are Strings; gradeInfo appears through its own toString.
         */
        @Override
        public String toString() {
            return "MyRoomBean{" +
                    "compereUserName='" + compereUserName + '\'' +
                    ", heatPower=" + heatPower +
                    ", icon='" + icon + '\'' +
                    ", label=" + label +
                    ", numberOfPeople=" + numberOfPeople +
                    ", roomId=" + roomId +
                    ", roomType=" + roomType +
                    ", tag='" + tag + '\'' +
                    ", title='" + title + '\'' +
                    ", uid=" + uid +
                    ", userName='" + userName + '\'' +
                    ", gradeInfo=" + gradeInfo +
                    '}';
        }

        /**
         * Holds a name and a numeric typeId for a room's label; its toString output is embedded in
         * MyRoomBean.toString.
         */
        public static class LabelBean {
            private String name;
            private int typeId;

            public String getName() {
                return name;
            }

            public int getTypeId() {
                return typeId;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setTypeId(int typeId) {
                this.typeId = typeId;
            }

            @Override
            public String toString() {
                return "LabelBean{" +
                        "name='" + name + '\'' +
                        ", typeId=" + typeId +
                        '}';
            }
        }
    }

    /**
     * One review entry with a message, an int status and type, and a url; every field keeps its
     * default until set.
     */
    public static class ReviewListBean {

        private String message;
        private int status;
        private int type;
        private String url;

        public String getMessage() {
            return message;
        }

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            return "ReviewListBean{" +
                    "message='" + message + '\'' +
                    ", status=" + status +
                    ", type=" + type +
                    ", url='" + url + '\'' +
                    '}';
        }
    }


    public MyRoomBean getMyRoom() {
        return myRoom;
    }

    /**
     * On a call that finds the list null, creates an empty ArrayList and keeps it in the field, so
     * items added to the returned list stay with this object; setReviewList(null) makes the next
     * call build a fresh empty one.
     */
    public List<ReviewListBean> getReviewList() {
        if (reviewList == null) {
            reviewList = new ArrayList<>();
        }
        return reviewList;
    }

    public MyRoomBean getStudio() {
        return studio;
    }

    public boolean isIfCertified() {
        return ifCertified;
    }

    public void setIfCertified(boolean ifCertified) {
        this.ifCertified = ifCertified;
    }

    public void setMyRoom(MyRoomBean myRoom) {
        this.myRoom = myRoom;
    }

    public void setReviewList(List<ReviewListBean> reviewList) {
        this.reviewList = reviewList;
    }

    public void setStudio(MyRoomBean studio) {
        this.studio = studio;
    }

    /**
     * Reads reviewList directly rather than through its getter, so it prints null if the list was
     * never set or fetched; each element prints through ReviewListBean.toString via the list's own
     * toString.
     */
    @Override
    public String toString() {
        return "MyChatRoomInfo{" +
                "ifCertified=" + ifCertified +
                ", myRoom=" + myRoom +
                ", studio=" + studio +
                ", reviewList=" + reviewList +
                '}';
    }
}

/*
 * Models video room settings as a nested tree. The top holds one OsMode under aos. OsMode holds
 * one Config for each of three modes (dance, entertainment, PK), and each Config holds bit rate,
 * frame and resolution. Any level can be null if not set, so a caller reading
 * getAos().getPkMode().getBitRate() needs to check each step.
 */
package com.eltalin.base.network.entity.chatroom;

public class VideoChatRoomConfigResponse {
    private OsMode aos;

    public OsMode getAos(){
        return aos;
    }

    public void setAos(OsMode aos){
        this.aos=aos;
    }

    public static class OsMode{

        private Config danceMode;
        private Config entertainmentMode;
        private Config pkMode;

        public Config getDanceMode(){
            return danceMode;
        }

        public Config getEntertainmentMode(){
            return entertainmentMode;
        }

        public Config getPkMode(){
            return pkMode;
        }

        public void setDanceMode(Config danceMode){
            this.danceMode=danceMode;
        }

        public void setEntertainmentMode(Config entertainmentMode){
            this.entertainmentMode=entertainmentMode;
        }

        public void setPkMode(Config pkMode){
            this.pkMode=pkMode;
        }
    }

    /**
     * All three values are kept as Strings, so any numeric parsing happens at the caller.
     */
    public static class Config{
        private String bitRate;
        private String frame;
        private String resolution;

        public String getBitRate(){
            return bitRate;
        }

        public String getFrame(){
            return frame;
        }

        public String getResolution(){
            return resolution;
        }

        public void setBitRate(String bitRate){
            this.bitRate=bitRate;
        }

        public void setFrame(String frame){
            this.frame=frame;
        }

        public void setResolution(String resolution){
            this.resolution=resolution;
        }

    }

}

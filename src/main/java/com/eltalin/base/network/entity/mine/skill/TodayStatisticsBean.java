/*
 * Groups call statistics into two independent blocks, one for video and one for voice, each a
 * plain holder of int counters, durations and rates. The blocks share no state: both declare
 * totalInCount and totalUnConnectedCount, but each keeps its own copy. Voice also tracks finish
 * counts and today's praise rate, which video lacks. Either block is null until its setter is
 * called, and every int reads 0 when unset.
 */
package com.eltalin.base.network.entity.mine.skill;

public class TodayStatisticsBean {

    /**
     * getVideoStatistics() returns null until this is set, so calling a getter on its result then
     * throws NullPointerException.
     */
    private VideoStatisticsBean videoStatistics;
    /**
     * Like videoStatistics, this is null until set and is not created on demand.
     */
    private VoiceStatisticsBean voiceStatistics;

    public VideoStatisticsBean getVideoStatistics() {
        return videoStatistics;
    }

    public VoiceStatisticsBean getVoiceStatistics() {
        return voiceStatistics;
    }

    public void setVideoStatistics(VideoStatisticsBean videoStatistics) {
        this.videoStatistics = videoStatistics;
    }

    public void setVoiceStatistics(VoiceStatisticsBean voiceStatistics) {
        this.voiceStatistics = voiceStatistics;
    }

    /**
     * Six ints, each stored as given. Nothing here computes one value from another, so
     * videoConnectedRate is not derived from totalInCount and totalUnConnectedCount.
     */
    public static class VideoStatisticsBean {

        private int todayVideoTime;//今日视频时长
        /**
         * Rates are ints, so they carry no fractional part; their scale is whatever value was set.
         */
        private int videoConnectedRate;//视频接通率
        /**
         * A separate field from VoiceStatisticsBean.totalInCount despite the shared name.
         */
        private int totalInCount;//视频总来电数
        private int totalVideoTime;//视频总时长
        private int totalUnConnectedCount;//视频总未接通
        private int videoHighPraiseRate;//视频高赞率

        public int getTodayVideoTime() {
            return todayVideoTime;
        }

        public int getVideoConnectedRate() {
            return videoConnectedRate;
        }

        public int getTotalInCount() {
            return totalInCount;
        }

        public int getTotalVideoTime() {
            return totalVideoTime;
        }

        public int getTotalUnConnectedCount() {
            return totalUnConnectedCount;
        }

        public int getVideoHighPraiseRate() {
            return videoHighPraiseRate;
        }


        public void setTodayVideoTime(int todayVideoTime) {
            this.todayVideoTime = todayVideoTime;
        }

        public void setVideoConnectedRate(int videoConnectedRate) {
            this.videoConnectedRate = videoConnectedRate;
        }

        public void setTotalInCount(int totalInCount) {
            this.totalInCount = totalInCount;
        }

        public void setTotalVideoTime(int totalVideoTime) {
            this.totalVideoTime = totalVideoTime;
        }

        public void setTotalUnConnectedCount(int totalUnConnectedCount) {
            this.totalUnConnectedCount = totalUnConnectedCount;
        }

        public void setVideoHighPraiseRate(int videoHighPraiseRate) {
            this.videoHighPraiseRate = videoHighPraiseRate;
        }
    }

    /**
     * Nine ints, with today and total figures side by side; no method checks that a today figure
     * stays within its total.
     */
    public static class VoiceStatisticsBean {

        private int totalInCount;//语音总来电数
        /**
         * Stored as given, not computed from totalInCount and totalUnConnectedCount.
         */
        private int callConnectedRate;//语音接通率
        private int callHighPraiseRate;//语音高赞率
        private int totalCallTime;//语音总时长
        private int totalFinishCount;//语音总完成数

        private int todayCallTime;//今日语音时长
        private int todayFinishCount;//今日完成语音
        /**
         * Kept apart from callHighPraiseRate; neither one is derived from the other.
         */
        private int todayHighPraiseRate;//今日语音高赞率
        /**
         * A separate field from VideoStatisticsBean.totalUnConnectedCount despite the shared name.
         */
        private int totalUnConnectedCount;//语音总未接通数

        public int getTotalInCount() {
            return totalInCount;
        }

        public int getCallConnectedRate() {
            return callConnectedRate;
        }

        public int getCallHighPraiseRate() {
            return callHighPraiseRate;
        }

        public int getTotalCallTime() {
            return totalCallTime;
        }

        public int getTotalFinishCount() {
            return totalFinishCount;
        }

        public int getTodayCallTime() {
            return todayCallTime;
        }

        public int getTodayFinishCount() {
            return todayFinishCount;
        }

        public int getTodayHighPraiseRate() {
            return todayHighPraiseRate;
        }

        public int getTotalUnConnectedCount() {
            return totalUnConnectedCount;
        }


        public void setTotalInCount(int totalInCount) {
            this.totalInCount = totalInCount;
        }

        public void setCallConnectedRate(int callConnectedRate) {
            this.callConnectedRate = callConnectedRate;
        }

        public void setCallHighPraiseRate(int callHighPraiseRate) {
            this.callHighPraiseRate = callHighPraiseRate;
        }

        public void setTotalCallTime(int totalCallTime) {
            this.totalCallTime = totalCallTime;
        }

        public void setTotalFinishCount(int totalFinishCount) {
            this.totalFinishCount = totalFinishCount;
        }

        public void setTodayCallTime(int todayCallTime) {
            this.todayCallTime = todayCallTime;
        }

        public void setTodayFinishCount(int todayFinishCount) {
            this.todayFinishCount = todayFinishCount;
        }

        public void setTodayHighPraiseRate(int todayHighPraiseRate) {
            this.todayHighPraiseRate = todayHighPraiseRate;
        }

        public void setTotalUnConnectedCount(int totalUnConnectedCount) {
            this.totalUnConnectedCount = totalUnConnectedCount;
        }
    }
}

/*
 * Serializable holder of a list of text lines, a ReminderTips with a string map and a tip, an
 * apply time string and a days string. Values are only stored and returned. The getters hand back
 * the same list and map references the setters received, so a caller that changes them changes
 * this object.
 */
package com.eltalin.base.network.entity.logout;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * @ClassName LogOffTipEntity
 * @Description 注销成功返回实体类
 */
public class LogOffTipEntity implements Serializable {
    private List<String> describeText;
    private ReminderTips reminderTips;
    private String applyTimeStr;
    /**
     * Kept as a String, so any arithmetic on days needs parsing by the caller.
     */
    private String days;

    public String getApplyTimeStr() {
        return applyTimeStr;
    }

    public String getDays() {
        return days;
    }

    public List<String> getDescribeText() {
        return describeText;
    }

    public ReminderTips getReminderTips() {
        return reminderTips;
    }

    public void setApplyTimeStr(String applyTimeStr) {
        this.applyTimeStr = applyTimeStr;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public void setDescribeText(List<String> describeText) {
        this.describeText = describeText;
    }

    public void setReminderTips(ReminderTips reminderTips) {
        this.reminderTips = reminderTips;
    }

    @Override
    public String toString() {
        // A null list or reminderTips prints as null; a list prints through its own toString.
        return "LogOffTipEntity{" +
                "describeText=" + describeText +
                ", reminderTips=" + reminderTips +
                ", applyTimeStr='" + applyTimeStr + '\'' +
                ", days='" + days + '\'' +
                '}';
    }

    /**
     * Inner, non-static class, so each instance is bound to an enclosing LogOffTipEntity and is
     * created as entity.new ReminderTips(). Java serialization of it also writes that enclosing
     * entity.
     */
    public class ReminderTips implements Serializable {


        /**
         * String-to-string map, null until setAssets is called.
         */
        private Map<String, String> assets;
        private String tip;

        public Map<String, String> getAssets() {
            return assets;
        }

        public String getTip() {
            return tip;
        }

        public void setAssets(Map<String, String> assets) {
            this.assets = assets;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        @Override
        public String toString() {
            return "ReminderTips{" +
                    "assets=" + assets +
                    ", tip='" + tip + '\'' +
                    '}';
        }
    }
}

/*
 * Holds the detail of an assistant message as plain bean properties: title and content text,
 * button settings, a jump route, two lists of Highlight entries and a list of ContentData
 * key/value rows. Routes arrive as JSON text. getJumpAndroidPath on the outer object, and the one
 * on each Highlight, parse their own jumpRoute with fastjson and pull out the androidPath entry.
 * Highlight and ContentData are inner, non-static classes, so each instance is tied to an
 * enclosing AssistantMsgDetail.
 */
package com.eltalin.base.network.entity.message;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.List;
import java.util.Map;

/**
 * 小秘书消息详情
 */

public class AssistantMsgDetail {

    private int handleStatus;
    private int isShowButton;
    private String reason;
    private String picture;
    private String title;
    private String avatar;
    private String postTimeStr;
    private String content;
    private String popNoticeStation;
    private String buttonTitle;
    private String clickUrl;
    private String contentWord;
    private List<Highlight> contentHighlights;
    private List<ContentData> conArray;

    public List<ContentData> getConArray() {
        return conArray;
    }

    public void setConArray(List<ContentData> conArray) {
        this.conArray = conArray;
    }

    private String subtitleKey;
    private String subtitleValue;

    public String getSubtitleKey() {
        return subtitleKey;
    }

    public void setSubtitleKey(String subtitleKey) {
        this.subtitleKey = subtitleKey;
    }

    public String getSubtitleValue() {
        return subtitleValue;
    }

    public void setSubtitleValue(String subtitleValue) {
        this.subtitleValue = subtitleValue;
    }

    private List<Highlight> titleHighlights;
    /**
     * Raw JSON text for the route; read it through getJumpAndroidPath to get the Android path out
     * of it.
     */
    private String jumpRoute;

    public String getJumpRoute() {
        return jumpRoute;
    }

    public void setJumpRoute(String jumpRoute) {
        this.jumpRoute = jumpRoute;
    }

    public int getHandleStatus() {
        return handleStatus;
    }

    public void setHandleStatus(int handleStatus) {
        this.handleStatus = handleStatus;
    }

    public int getIsShowButton() {
        return isShowButton;
    }

    public void setIsShowButton(int isShowButton) {
        this.isShowButton = isShowButton;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPostTimeStr() {
        return postTimeStr;
    }

    public void setPostTimeStr(String postTimeStr) {
        this.postTimeStr = postTimeStr;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPopNoticeStation() {
        return popNoticeStation;
    }

    public void setPopNoticeStation(String popNoticeStation) {
        this.popNoticeStation = popNoticeStation;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }

    public void setButtonTitle(String buttonTitle) {
        this.buttonTitle = buttonTitle;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getContentWord() {
        return contentWord;
    }

    public void setContentWord(String contentWord) {
        this.contentWord = contentWord;
    }

    public List<Highlight> getContentHighlights() {
        return contentHighlights;
    }

    public void setContentHighlights(List<Highlight> contentHighlights) {
        this.contentHighlights = contentHighlights;
    }

    public List<Highlight> getTitleHighlights() {
        return titleHighlights;
    }

    public void setTitleHighlights(List<Highlight> titleHighlights) {
        this.titleHighlights = titleHighlights;
    }

    /**
     * Returns "" when jumpRoute is null or empty. Otherwise it parses jumpRoute as a JSON object
     * and returns its androidPath entry, or null if that key is absent. Example:
     * {"androidPath":"/x/y"} gives "/x/y". Malformed JSON makes fastjson throw, and nothing here
     * catches it.
     */
    public String getJumpAndroidPath() {
        if (TextUtils.isEmpty(jumpRoute)) {
            return "";
        }
        Map map = JSON.parseObject(jumpRoute, Map.class);
        if (map != null) {
            return (String) map.get("androidPath");
        }
        // A null map ends here as null, unlike Highlight.getJumpAndroidPath, which returns "" in
        // the same case.
        return null;
    }

    /**
     * One highlighted span of text with its own route. Its jumpRoute field hides the outer class's
     * field of the same name, and its getJumpAndroidPath hides the outer method.
     */
    public class Highlight {

        private String HighlightContent;
        private String jumpRoute;

        public String getHighlightContent() {
            return HighlightContent;
        }

        public void setHighlightContent(String HighlightContent) {
            this.HighlightContent = HighlightContent;
        }

        /**
         * Returns the parsed Android path, not the raw JSON stored by setJumpRoute, so reading the
         * value back after a set gives a different string.
         */
        public String getJumpRoute() {
            return getJumpAndroidPath();
        }

        public void setJumpRoute(String jumpRoute) {
            this.jumpRoute = jumpRoute;
        }

        /**
         * Same parsing as the outer method, but on this highlight's own jumpRoute, and it falls
         * back to "" rather than null when the parse yields no map.
         */
        public String getJumpAndroidPath() {
            if (TextUtils.isEmpty(jumpRoute)) {
                return "";
            }
            Map map = JSON.parseObject(jumpRoute, Map.class);
            if (map != null) {
                return (String) map.get("androidPath");
            }
            return "";
        }
    }

    /**
     * One key/value row of the message's content table, kept in conArray.
     */
    public class ContentData {

        private String keys;
        private String values;

        public String getKeys() {
            return keys;
        }

        public void setKeys(String keys) {
            this.keys = keys;
        }

        public String getValues() {
            return values;
        }

        public void setValues(String values) {
            this.values = values;
        }
    }

}

/*
 * Bus event describing a room entry with four strings: type, url, message and svgaConfig. All four
 * are set at construction but can be changed through setters, and toString quotes each value for
 * logging.
 */
package com.eltalin.base.rxbus.chatroom;

import com.eltalin.base.eventbus.base.BaseBusEvent;

public class EnterChatRoomEvent extends BaseBusEvent {

    private String type;
    private String url;
    private String message;
    private String svgaConfig;

    /**
     * Parameters follow field order: type, url, message, svgaConfig. All four are Strings, so the
     * compiler cannot catch two passed in the wrong place.
     */
    public EnterChatRoomEvent(String type, String url, String message, String svgaConfig) {
        this.type = type;
        this.url = url;
        this.message = message;
        this.svgaConfig = svgaConfig;
    }

    public String getMessage() {
        return message;
    }

    public String getSvgaConfig() {
        return svgaConfig;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSvgaConfig(String svgaConfig) {
        this.svgaConfig = svgaConfig;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // A null field prints as 'null' inside the quotes, so it looks the same as the literal
        // string "null".
        return "EnterChatRoomEvent{" +
                "type='" + type + '\'' +
                ", url='" + url + '\'' +
                ", message='" + message + '\'' +
                ", svgaConfig='" + svgaConfig + '\'' +
                '}';
    }
}

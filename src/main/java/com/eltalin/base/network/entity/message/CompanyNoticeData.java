/*
 * Describes one notice with a time, image, title, content and url, all public fields with plain
 * accessors.
 */
package com.eltalin.base.network.entity.message;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class CompanyNoticeData implements Serializable {

    /**
     * time is a long whose unit this code doesn't fix; it is 0 when absent, so code that formats
     * it should treat 0 as missing.
     */
    public long time;
    public String image;
    public String title;
    public String content;
    /**
     * Null until set, so check it before opening.
     */
    public String url;

    public CompanyNoticeData() {
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

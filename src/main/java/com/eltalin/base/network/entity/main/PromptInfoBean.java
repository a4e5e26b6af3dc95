/*
 * Holds a title and a content string; with no explicit constructor, Java supplies a public
 * no-argument one, and both fields start null.
 */
package com.eltalin.base.network.entity.main;

/**
 * Title and text of the free-coin pop-up.
 */
public class PromptInfoBean {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

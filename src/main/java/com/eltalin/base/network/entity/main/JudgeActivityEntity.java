/*
 * Holds an img string, a punchCard boolean and a url string through plain accessors. punchCard
 * reads false and the strings read null until set, and nothing checks that img and url arrive
 * together.
 */
package com.eltalin.base.network.entity.main;

public class JudgeActivityEntity {

    private String img;
    private boolean punchCard;
    private String url;

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    public boolean isPunchCard() {
        return punchCard;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setPunchCard(boolean punchCard) {
        this.punchCard = punchCard;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

package com.eltalin.base.network.entity.chatroom;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class BannerData implements Serializable {

    public String pic;

    public BannerData() {
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    /** The page a tap on the banner opens. */
    public String link;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}

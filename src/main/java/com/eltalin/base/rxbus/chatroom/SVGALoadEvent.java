/*
 * Pairs an SVGAImageView with a URL string. Both are set at construction and can be replaced
 * through setters. Unlike the other events shown, it does not extend BaseBusEvent.
 */
package com.eltalin.base.rxbus.chatroom;

import com.opensource.svgaplayer.SVGAImageView;

public class SVGALoadEvent {
    /**
     * Keeps a strong reference to the view for as long as the event itself is reachable.
     */
    private SVGAImageView svgIv;
    private String url;
    public SVGALoadEvent(SVGAImageView svgIv,String url){
        this.svgIv=svgIv;
        this.url=url;

    }

    public SVGAImageView getSvgIv() {
        return svgIv;
    }

    public String getUrl() {
        return url;
    }

    public void setSvgIv(SVGAImageView svgIv) {
        this.svgIv = svgIv;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "SVGALoadEvent{" +
                "svgIv=" + svgIv +
                ", url='" + url + '\'' +
                '}';
    }
}

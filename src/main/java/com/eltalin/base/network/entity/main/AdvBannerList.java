/*
 * Holds one banner entry: int adType and linkType, the strings icon, link, pic and intentType, and
 * an extra value kept as a fastjson JSONObject so it can carry any keys. It only stores and
 * returns values. It does not implement Serializable, so Java serialization of it directly throws
 * NotSerializableException.
 */
package com.eltalin.base.network.entity.main;

import com.alibaba.fastjson.JSONObject;

public class AdvBannerList {

    /**
     * adType : 跳转类型  0=同一视图WebView_或同一视图自定义 1=不同视图原生页面 2=自定义跳转或指定跳转 3=第三方浏览器跳内置webview • 车联广告：
     * 			类型=5 • 跳车联
     * 			类型=6 • 跳房间
     * 			类型=7 • 座驾与粉钻购买 • 类型=8 • 首页-视频tab
     * 			类型=9 • 首页-语音tab
     * icon : 顶栏标签图标
     * link : h5链接地址
     * linkType : 是否要登录(app内h5链接) 0=否 1=是
     * pic : 广告banner图片
     *intentType:跳转类型,作为广告的第二层链接
     * extra:静音或者声音标识
     */

    private int adType;
    private String icon;
    private String link;
    /**
     * Any int is stored unchanged, including values outside those the documentation above lists.
     */
    private int linkType;
    private String pic;
    /**
     * A String while adType is an int, so a comparison against it needs equals, not ==.
     */
    private String intentType;
    /**
     * Left untyped, so callers read keys from it themselves and must handle null when setExtra was
     * never called.
     */
    private JSONObject extra;

    public int getAdType() {
        return adType;
    }

    public JSONObject getExtra() {
        return extra;
    }

    public String getIcon() {
        return icon;
    }

    public String getIntentType() {
        return intentType;
    }

    public String getLink() {
        return link;
    }

    public int getLinkType() {
        return linkType;
    }

    public String getPic() {
        return pic;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setExtra(JSONObject extra) {
        this.extra = extra;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIntentType(String intentType) {
        this.intentType = intentType;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    @Override
    public String toString() {
        // extra is appended through its own toString, so a fastjson JSONObject prints as its JSON
        // text and a null one prints as null.
        return "AdvBannerList{" +
                "adType=" + adType +
                ", icon='" + icon + '\'' +
                ", link='" + link + '\'' +
                ", linkType=" + linkType +
                ", pic='" + pic + '\'' +
                ", intentType='" + intentType + '\'' +
                ", extra=" + extra +
                '}';
    }
}

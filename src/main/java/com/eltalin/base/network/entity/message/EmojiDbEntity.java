/*
 * Stores one custom emoji as a LitePal database row. The row holds an id, a file size, an md5
 * hash, a VIP flag and a time value. For both the original and the thumbnail it also holds a GIF
 * address, a WebP address, a width and a height. Extending LitePalSupport gives each instance
 * LitePal's save and delete operations, and LitePal maps the fields to table columns. The origin
 * and thumb fields hold in flat form what EmojiResponse keeps in two nested Origin objects.
 */
package com.eltalin.base.network.entity.message;

import androidx.annotation.Keep;

import org.litepal.crud.LitePalSupport;

/**
 * 自定义表情实体
 */
@Keep
public class EmojiDbEntity extends LitePalSupport {
    private String gifId;
    /**
     * An int, so it cannot hold a size above Integer.MAX_VALUE.
     */
    private int filesize;
    private String md5;
    private int is_vip;
    /**
     * The only long field; it reads 0 until set.
     */
    private long time;
    private String originGif;
    private String originWebp;
    private int originW;
    private int originH;
    private String thumbGif;
    private String thumbWebp;
    private int thumbW;
    private int thumbH;

    public String getGifId() {
        return gifId;
    }

    public void setGifId(String gifId) {
        this.gifId = gifId;
    }

    public int getFilesize() {
        return filesize;
    }

    public void setFilesize(int filesize) {
        this.filesize = filesize;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getOriginGif() {
        return originGif;
    }

    public void setOriginGif(String originGif) {
        this.originGif = originGif;
    }

    public String getOriginWebp() {
        return originWebp;
    }

    public void setOriginWebp(String originWebp) {
        this.originWebp = originWebp;
    }

    public int getOriginW() {
        return originW;
    }

    public void setOriginW(int originW) {
        this.originW = originW;
    }

    public int getOriginH() {
        return originH;
    }

    public void setOriginH(int originH) {
        this.originH = originH;
    }

    public String getThumbGif() {
        return thumbGif;
    }

    public void setThumbGif(String thumbGif) {
        this.thumbGif = thumbGif;
    }

    public String getThumbWebp() {
        return thumbWebp;
    }

    public void setThumbWebp(String thumbWebp) {
        this.thumbWebp = thumbWebp;
    }

    public int getThumbW() {
        return thumbW;
    }

    public void setThumbW(int thumbW) {
        this.thumbW = thumbW;
    }

    public int getThumbH() {
        return thumbH;
    }

    public void setThumbH(int thumbH) {
        this.thumbH = thumbH;
    }
}

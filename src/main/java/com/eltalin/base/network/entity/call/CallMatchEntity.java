/*
 * Holds a call-matching response made of four parts. An info block carries a button label, a text
 * and highlight strings, and a records list holds lines of text, each with one highlighted word.
 * An avatars list holds strings, and a JGInfo block carries an open flag, balance, title,
 * description and a list of JGItem options. All four nested classes are plain holders with getters
 * and setters, and every list stays null until it is set.
 */
package com.eltalin.base.network.entity.call;

import com.eltalin.base.network.base.BaseBean;

import java.util.List;

/**
 * Does not extend BaseBean itself, though its nested JGInfo and JGItem do.
 */
public class CallMatchEntity {


    /**
     * info : {"button":"3.5钻石/分钟","content":"会员用户优先推送匹配，增加成功率","highlights":["3.5钻石/分钟"]}
     * records : [{"content":"老哥，哪里来的朋友想跟你语音聊天","highlight":"朋友"},{"content":"接听即可完成语音匹配连接","highlight":"接听即可"}]
     */

    private InfoDTO info;
    /**
     * Null when the response carries no such block, so check it before reading the balance or the
     * item list.
     */
    private JGInfo jgInfo;
    private List<String> avatars;
    private List<RecordsDTO> records;

    public List<String> getAvatars() {
        return avatars;
    }

    public InfoDTO getInfo() {
        return info;
    }

    public JGInfo getJgInfo() {
        return jgInfo;
    }

    public List<RecordsDTO> getRecords() {
        return records;
    }

    public void setAvatars(List<String> avatars) {
        this.avatars = avatars;
    }

    public void setInfo(InfoDTO info) {
        this.info = info;
    }

    public void setJgInfo(JGInfo jgInfo) {
        this.jgInfo = jgInfo;
    }

    public void setRecords(List<RecordsDTO> records) {
        this.records = records;
    }

    /**
     * In the sample above, the highlights entry also appears inside button, so a renderer can find
     * it by searching that text; nothing here checks that the two match.
     */
    public static class InfoDTO {
        /**
         * button : 3.5钻石/分钟
         * content : 会员用户优先推送匹配，增加成功率
         * highlights : ["3.5钻石/分钟"]
         */

        private String button;
        private String content;
        private List<String> highlights;

        public String getButton() {
            return button;
        }

        public String getContent() {
            return content;
        }

        public List<String> getHighlights() {
            return highlights;
        }

        public void setButton(String button) {
            this.button = button;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setHighlights(List<String> highlights) {
            this.highlights = highlights;
        }
    }

    /**
     * Carries one highlight string per record, not a list as InfoDTO does.
     */
    public static class RecordsDTO {
        /**
         * content : 老哥，哪里来的朋友想跟你语音聊天
         * highlight : 朋友
         */

        private String content;
        private String highlight;

        public String getContent() {
            return content;
        }

        public String getHighlight() {
            return highlight;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setHighlight(String highlight) {
            this.highlight = highlight;
        }
    }

    /**
     * balance is held as text, not a number, so any sum or comparison needs parsing first; the
     * open flag reads false when unset.
     */
    public static class JGInfo extends BaseBean {
        private boolean open;
        private String balance;
        private String title;
        private String descri;
        private List<JGItem> jgList;

        public String getBalance() {
            return balance;
        }

        public String getDescri() {
            return descri;
        }

        public List<JGItem> getJgList() {
            return jgList;
        }

        public String getTitle() {
            return title;
        }

        public boolean isOpen() {
            return open;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public void setDescri(String descri) {
            this.descri = descri;
        }

        public void setJgList(List<JGItem> jgList) {
            this.jgList = jgList;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * maxjg and minjg are Strings, so they must be parsed before they can be compared or used to
     * order items.
     */
    public static class JGItem extends BaseBean {
        private String icon;
        private String jgDesc;
        private String maxjg; // 3分钟
        private String minjg; // 第一次分钟
        private String name;
        /**
         * An id kept as text, so it must be compared with equals, not ==.
         */
        private String typeId;

        public String getIcon() {
            return icon;
        }

        public String getJgDesc() {
            return jgDesc;
        }

        public String getMaxjg() {
            return maxjg;
        }

        public String getMinjg() {
            return minjg;
        }

        public String getName() {
            return name;
        }

        public String getTypeId() {
            return typeId;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setJgDesc(String jgDesc) {
            this.jgDesc = jgDesc;
        }

        public void setMaxjg(String maxjg) {
            this.maxjg = maxjg;
        }

        public void setMinjg(String minjg) {
            this.minjg = minjg;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }
    }
}

/*
 * Holds a list of customized greeting messages together with an optional header block. TopTips
 * pairs a header string with a Card that has its own title and content. The list and the tips are
 * independent, and either may be null. All three classes implement Serializable, so the object
 * graph can be written with Java serialization as long as the list and its elements can be written
 * too.
 */
package com.eltalin.base.network.entity.mine.skill;

import java.io.Serializable;
import java.util.List;

/**
 * 定制化问候语列表
 */
public class CustomizeGreetMsgList implements Serializable {
    /**
     * Stored by reference, so changes a caller makes to the list after setList show up here.
     */
    private List<CustomizeGreetMsg> list;
    /**
     * Null until setTopTips is called; toString prints it as null rather than failing.
     */
    private TopTips topTips;

    public List<CustomizeGreetMsg> getList() {
        return list;
    }

    public void setList(List<CustomizeGreetMsg> list) {
        this.list = list;
    }

    public TopTips getTopTips() {
        return topTips;
    }

    public void setTopTips(TopTips topTips) {
        this.topTips = topTips;
    }

    @Override
    public String toString() {
        // Nested objects print through their own toString, giving output like
        // CustomizeGreetMsgList{list=[...], topTips=TopTips{topCard='...', card=Card{title='...',
        // content='...'}}}.
        return "CustomizeGreetMsgList{" +
                "list=" + list +
                ", topTips=" + topTips +
                '}';
    }


    /**
     * A two-level header: topCard is a plain string, and card carries its own title and content.
     */
    public static class TopTips implements Serializable {
        /**
         * 卡片顶部Title
         */
        private String topCard;

        /**
         * 提示内容
         */
        private Card card;

        public Card getCard() {
            return card;
        }

        public String getTopCard() {
            return topCard;
        }

        public void setCard(Card card) {
            this.card = card;
        }

        public void setTopCard(String topCard) {
            this.topCard = topCard;
        }

        @Override
        public String toString() {
            return "TopTips{" +
                    "topCard='" + topCard + '\'' +
                    ", card=" + card +
                    '}';
        }
    }

    /**
     * A static nested class, so it can be built without an outer instance; in this file only
     * TopTips refers to it.
     */
    public static class Card implements Serializable {
        private String title;
        private String content;

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public String toString() {
            return "Card{" +
                    "title='" + title + '\'' +
                    ", content='" + content + '\'' +
                    '}';
        }
    }
}

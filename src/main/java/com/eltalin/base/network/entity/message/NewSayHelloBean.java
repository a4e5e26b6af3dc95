/*
 * Holds a list of ListDTO entries together with a total count. total is stored separately and
 * nothing here keeps it equal to list.size(), so total can read 20 while the list holds 10.
 */
package com.eltalin.base.network.entity.message;

import java.util.List;

public class NewSayHelloBean {
    private List<ListDTO> list;
    private int total;

    public List<ListDTO> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Each entry carries content text, a String id, an int uid and an int isAdopt that reads 0
     * when absent.
     */
    public static class ListDTO {
        private String content;
        private String id;
        private int isAdopt;
        private int uid;

        public String getContent() {
            return content;
        }

        public String getId() {
            return id;
        }

        public int getIsAdopt() {
            return isAdopt;
        }

        public int getUid() {
            return uid;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsAdopt(int isAdopt) {
            this.isAdopt = isAdopt;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }
}

/*
 * Holds a titled list of DressUp entries, each carrying a name, a type name and a URL as plain
 * strings with no checks. The outer toString embeds the list, so each entry's own toString appears
 * inside it.
 */
package com.eltalin.base.network.entity.user;

import java.util.List;

public class DressUpResponse {

    private String title;
    /**
     * Stays null until setList runs, and getList hands back that null rather than an empty list.
     */
    private List<DressUp> list;

    public List<DressUp> getList() {
        return list;
    }

    public void setList(List<DressUp> list) {
        this.list = list;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "DressUpResponse{" +
                "list=" + list +
                ", title='" + title + '\'' +
                '}';
    }

    /**
     * Static nested, so entries can be built without an outer DressUpResponse instance.
     */
    public static class DressUp {

        private String name;
        private String typeName;
        private String url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            return "DressUpResponse{" +
                    "name='" + name + '\'' +
                    ", typeName='" + typeName + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }
    }
}

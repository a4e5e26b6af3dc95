package com.eltalin.base.network.entity.main;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * Entity read from the server's JSON: the main tab bar's icon set.
 */
public class NavIconEntity implements Serializable {

    public Icon icons;

    public NavIconEntity() {
    }

    public Icon getIcons() {
        return icons;
    }

    public void setIcons(Icon icons) {
        this.icons = icons;
    }

    /**
     * One icon set: the zip it is downloaded from and, per tab in order, the file names of the
     * "selected" and "unchecked" icons inside it.
     */
    public static class Icon implements Serializable {
        public String sourceUrl;
        public List<HashMap<String, String>> tableIcon;

        public String getSourceUrl() {
            return sourceUrl;
        }

        public void setSourceUrl(String sourceUrl) {
            this.sourceUrl = sourceUrl;
        }

        public List<HashMap<String, String>> getTableIcon() {
            return tableIcon;
        }

        public void setTableIcon(List<HashMap<String, String>> tableIcon) {
            this.tableIcon = tableIcon;
        }
    }
}

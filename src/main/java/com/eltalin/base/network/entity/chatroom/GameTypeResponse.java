/*
 * Describes one selectable game type: its id, name, icon, background, a source URL and a version
 * string, plus a select flag. It only stores and returns values, and toString prints all seven
 * fields.
 */
package com.eltalin.base.network.entity.chatroom;

public class GameTypeResponse {
    private String background;

    /**
     * select defaults to false and can be changed with setSelect independently of the other
     * fields.
     */
    private boolean select;

    private int gameId;
    private String icon;
    private String name;

    private String sourceUrl;
    /**
     * version is kept as text, so comparing versions needs parsing; plain string comparison orders
     * "10" before "9".
     */
    private String version;

    public String getBackground() {
        return background;
    }

    public int getGameId() {
        return gameId;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getVersion() {
        return version;
    }

    public boolean isSelect() {
        return select;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "GameTypeResponse{" +
                "background='" + background + '\'' +
                ", gameId=" + gameId +
                ", icon='" + icon + '\'' +
                ", name='" + name + '\'' +
                ", select=" + select +
                ", sourceUrl='" + sourceUrl + '\'' +
                ", version='" + version + '\'' +
                '}';
    }
}

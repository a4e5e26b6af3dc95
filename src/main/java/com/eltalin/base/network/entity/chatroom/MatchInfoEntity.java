/*
 * Holds a match flag, a points count and two level names, the current one and the last one, as
 * plain fields with getters and setters.
 */
package com.eltalin.base.network.entity.chatroom;

public class MatchInfoEntity {

    /**
     * match defaults to false and points to 0; the level names stay null until set.
     */
    private boolean match;
    private int points;
    private String levelName;
    private String lastLevelName;

    public String getLastLevelName() {
        return lastLevelName;
    }

    public String getLevelName() {
        return levelName;
    }

    public int getPoints() {
        return points;
    }

    public boolean isMatch() {
        return match;
    }

    public void setLastLevelName(String lastLevelName) {
        this.lastLevelName = lastLevelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setMatch(boolean match) {
        this.match = match;
    }

    public void setPoints(int points) {
        this.points = points;
    }
}

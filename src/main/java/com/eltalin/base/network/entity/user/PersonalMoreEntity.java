/*
 * Plain bean of five values with getters and setters and no logic.
 */
package com.eltalin.base.network.entity.user;

public class PersonalMoreEntity {


    /**
     * These three flags are ints, not booleans, and no set of allowed values is enforced. An unset
     * flag reads as 0.
     */
    private int hidehe;
    private int hideme;
    private int isblack;
    /**
     * remarkname and username are stored independently, and neither getter falls back to the other
     * when its own value is null.
     */
    private String remarkname;
    private String username;

    public int getHidehe() {
        return hidehe;
    }

    public int getHideme() {
        return hideme;
    }

    public int getIsblack() {
        return isblack;
    }

    public String getRemarkname() {
        return remarkname;
    }

    public String getUsername() {
        return username;
    }

    public void setHidehe(int hidehe) {
        this.hidehe = hidehe;
    }

    public void setHideme(int hideme) {
        this.hideme = hideme;
    }

    public void setIsblack(int isblack) {
        this.isblack = isblack;
    }

    public void setRemarkname(String remarkname) {
        this.remarkname = remarkname;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}

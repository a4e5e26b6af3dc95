/*
 * Holds the token, a count and the visible and enabled flags in a lazily created, process-wide
 * singleton. Nothing is written to storage, so every field returns to its default when the process
 * restarts.
 */
package com.eltalin.message;

public class UserPreferences {

    public static UserPreferences instance;

    public String token;

    public int count = 0;

    public boolean visible = false;

    public boolean enabled = false;

    public static UserPreferences getInstance() {
        if (instance == null) {
            instance = new UserPreferences();
        }
        return instance;
    }

    public String getToken() {
        return token;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

/*
 * Holds the text of an invitation (title, tipContent and clickContent) plus a nested JumpRoute
 * carrying an Android path; all are public fields with plain accessors.
 */
package com.eltalin.base.network.entity.message;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class InviteTogetherPlayBean implements Serializable {

    public String title;
    public String tipContent;
    public String clickContent;
    /**
     * jumpRoute is null until set, so reading its androidPath needs a null check first.
     */
    public JumpRoute jumpRoute;

    public InviteTogetherPlayBean() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTipContent() {
        return tipContent;
    }

    public void setTipContent(String tipContent) {
        this.tipContent = tipContent;
    }

    public String getClickContent() {
        return clickContent;
    }

    public void setClickContent(String clickContent) {
        this.clickContent = clickContent;
    }

    public JumpRoute getJumpRoute() {
        return jumpRoute;
    }

    public void setJumpRoute(JumpRoute jumpRoute) {
        this.jumpRoute = jumpRoute;
    }

    /** Where a tap on the invitation leads (the app link for Android). */
    public static class JumpRoute implements Serializable {
        /**
         * Because JumpRoute is static and has an implicit no-argument constructor, it can be built
         * on its own, with no enclosing InviteTogetherPlayBean.
         */
        public String androidPath;

        public String getAndroidPath() {
            return androidPath;
        }

        public void setAndroidPath(String androidPath) {
            this.androidPath = androidPath;
        }
    }
}

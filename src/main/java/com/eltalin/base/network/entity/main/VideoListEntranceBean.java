/*
 * Holds an image string and a nested Router carrying a route name, both plain fields set and read
 * through accessors.
 */
package com.eltalin.base.network.entity.main;

import com.eltalin.base.network.base.BaseBean;

public class VideoListEntranceBean extends BaseBean {

    public static class Router extends BaseBean {
        private String routerName;

        public String getRouterName() {
            return routerName;
        }

        public void setRouterName(String routerName) {
            this.routerName = routerName;
        }
    }

    private Router android;
    private String shortVideoImag;

    /**
     * Returns null until set, so check the result before calling getRouterName on it.
     */
    public Router getAndroid() {
        return android;
    }

    public String getShortVideoImag() {
        return shortVideoImag;
    }

    public void setAndroid(Router android) {
        this.android = android;
    }

    public void setShortVideoImag(String shortVideoImag) {
        this.shortVideoImag = shortVideoImag;
    }
}

/*
 * Base addresses for the four environments, picked by number in HttpUrlManager.getAppHttpUrl.
 */
package com.eltalin.base.network.config;

public class HttpUrlConfig {

//    正式环境URL
    public static final String NORMAL_URL = "https://api.example";
    //测试环境URL
    public static final String TEST_URL = "https://test.example";
    //发布环境URL
    public static final String RELEASE_URL = "https://api.example";

    /**
     * NORMAL_URL and RELEASE_URL are equal, so environments 0 and 2 give one address.
     */
    public static final String DEV_URL = "http://dev.example:13988";

}

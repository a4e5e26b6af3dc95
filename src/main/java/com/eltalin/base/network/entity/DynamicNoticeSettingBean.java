package com.eltalin.base.network.entity;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class DynamicNoticeSettingBean implements Serializable {


    public DynamicNoticeSettingBean() {
    }
}

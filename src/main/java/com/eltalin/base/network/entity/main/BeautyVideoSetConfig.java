/*
 * Carries one string, setConfig, read by getSetConfig and written by setSetConfig; this class
 * passes its content through without parsing it.
 */
package com.eltalin.base.network.entity.main;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class BeautyVideoSetConfig implements Serializable {

    public String setConfig;

    public BeautyVideoSetConfig() {
    }

    public String getSetConfig() {
        return setConfig;
    }

    public void setSetConfig(String setConfig) {
        this.setConfig = setConfig;
    }
}

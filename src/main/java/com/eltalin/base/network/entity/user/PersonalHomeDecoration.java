/*
 * Holds two decoration strings on top of BaseBean. dynamicConfig is kept as raw text and is not
 * parsed or checked here, so any structure it has is left to the reader.
 */
package com.eltalin.base.network.entity.user;

import com.eltalin.base.network.base.BaseBean;

public class PersonalHomeDecoration extends BaseBean {

    private String dynamicConfig;
    private String dynamicImage;

    public String getDynamicConfig() { return dynamicConfig;}

    public String getDynamicImage() { return dynamicImage;}

    public void setDynamicConfig(String dynamicConfig) { this.dynamicConfig = dynamicConfig;}

    public void setDynamicImage(String dynamicImage) { this.dynamicImage = dynamicImage;}
}

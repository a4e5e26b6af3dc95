/*
 * Holds two switch settings typed as strings rather than booleans, so callers compare text values;
 * both stay null until set.
 */
package com.eltalin.base.network.entity.sysconfig;

public class GeneralSetEntity {

    private String loveBellSwitch;
    private String autoGreetSwitch;

    public String getAutoGreetSwitch() {
        return autoGreetSwitch;
    }

    public String getLoveBellSwitch() {
        return loveBellSwitch;
    }

    public void setAutoGreetSwitch(String autoGreetSwitch) {
        this.autoGreetSwitch = autoGreetSwitch;
    }

    public void setLoveBellSwitch(String loveBellSwitch) {
        this.loveBellSwitch = loveBellSwitch;
    }
}

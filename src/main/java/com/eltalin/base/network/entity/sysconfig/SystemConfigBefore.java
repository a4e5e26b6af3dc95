/*
 * Holds a single oaid flag, public and also exposed through a getter and setter.
 */
package com.eltalin.base.network.entity.sysconfig;

public class SystemConfigBefore {
    public boolean oaid;


    public boolean isOaid() {
        return oaid;
    }

    public void setOaid(boolean oaid) {
        this.oaid = oaid;
    }
}

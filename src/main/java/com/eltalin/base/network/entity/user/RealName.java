/*
 * Carries one certification flag; AccountService's queryRelaName returns it, and the flag reads
 * false when unset.
 */
package com.eltalin.base.network.entity.user;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class RealName implements Serializable {

    public boolean certifyStatus;

    public RealName() {
    }

    public boolean isCertifyStatus() {
        return certifyStatus;
    }

    public void setCertifyStatus(boolean certifyStatus) {
        this.certifyStatus = certifyStatus;
    }
}

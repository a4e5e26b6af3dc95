/*
 * Carries two string values, buid and id, for a request, with plain getters and setters and no
 * checks.
 */
package com.eltalin.base.network.entity.recharge;

public class SendRedBagRequest {

    private String buid;
    private String id;

    public String getBuid() {
        return buid;
    }

    public String getId() {
        return id;
    }

    public void setBuid(String buid) {
        this.buid = buid;
    }

    public void setId(String id) {
        this.id = id;
    }
}

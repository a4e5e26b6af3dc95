/*
 * Holds a label, a logo, a society id and a user id as Strings, all read and written through plain
 * accessors with no defaults, so each reads null until set. It extends BaseBean, so it also
 * carries whatever that base class defines.
 */
package com.eltalin.base.network.entity;

import com.eltalin.base.network.base.BaseBean;

public class SocietyEntity extends BaseBean {
    private String label;
    private String logo;
    private String societyId;
    private String uid;

    public String getLabel() {
        return label;
    }

    public String getLogo() {
        return logo;
    }

    public String getSocietyId() {
        return societyId;
    }

    public String getUid() {
        return uid;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setSocietyId(String societyId) {
        this.societyId = societyId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}

/*
 * Bus event pairing a family member bean with a checked flag. Both values come from the single
 * constructor and can be replaced through setters.
 */
package com.eltalin.base.rxbus.user;

import com.eltalin.base.eventbus.base.BaseBusEvent;
import com.eltalin.base.network.entity.mine.family.FamilyMemberBean;

public class FamilyMemberSelectEvent extends BaseBusEvent {
    private boolean checked;
    private FamilyMemberBean familyMember;

    public boolean isChecked()
    {
        return checked;
    }

    public FamilyMemberBean getFamilyMember()
    {
        return familyMember;
    }

    public void setChecked(boolean checked)
    {
        this.checked = checked;
    }

    public void setFamilyMember(FamilyMemberBean familyMember)
    {
        this.familyMember = familyMember;
    }

    /**
     * The bean reference is stored as given, not copied, so later changes to that bean are visible
     * to whoever receives the event.
     */
    public FamilyMemberSelectEvent(boolean checked, FamilyMemberBean familyMemberBean)
    {
        this.checked = checked;
        familyMember = familyMemberBean;
    }


}

/*
 * Handles the buttons of the member action confirm dialog. Both buttons close it. Confirm then
 * removes the member from the family for action 1, or changes their role for actions 2 and 3. It
 * passes itself to the result callback so that callback can reach the fragment, the member and the
 * action.
 */
package com.eltalin.mine.family;

import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.mine.family.FamilyMemberBean;

import app.dialog5.CommonConfirmDialog;

public class MemberActionCallback implements CommonConfirmDialog.ChoiceListener {
    public final CommonConfirmDialog dialog;
    public final int action;
    public final FamilyMemberBean bean;
    public final FamilyMemberFragment fragment;

    public MemberActionCallback(FamilyMemberFragment fragment, CommonConfirmDialog dialog, int action, FamilyMemberBean bean) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.action = action;
        this.bean = bean;
    }

    @Override
    public void selectCancel() {
        dialog.dismiss();
    }

    @Override
    public void selectSubmit() {
        dialog.dismiss();
        // 1: 移出家族; 2/3: 设为/免除副族长
        if (action == 1) {
            BizLayer.getInstance().getUnionModule().quitTheFamily(fragment.familyId, bean.getUid(), new QuitFamilyCallback(this));

        } else if (action == 2 || action == 3) {
            // Action 2 sends role 2 and action 3 sends 0; any other action only closes the dialog.
            BizLayer.getInstance().getUnionModule().setMemberPermissions((action == 2 ? 2 : 0), bean.getUid(), new SetPermissionCallback(this));
        }

    }
}

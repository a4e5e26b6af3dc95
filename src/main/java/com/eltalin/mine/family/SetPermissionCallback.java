/*
 * After a successful role request, stores the new role on the member (2 for action 2, 0 otherwise)
 * and redraws the fragment's list.
 */
package com.eltalin.mine.family;

import com.eltalin.base.network.AresSubscriber;

public class SetPermissionCallback extends AresSubscriber {
    public final MemberActionCallback callback;

    public SetPermissionCallback(MemberActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object o) {
        callback.bean.setCompetence(callback.action == 2 ? 2:0);
        callback.fragment.memberAdapter.notifyDataSetChanged();
    }
}

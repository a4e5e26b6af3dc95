/*
 * After a successful removal request, drops the member from the fragment's list and redraws it,
 * reaching both through the MemberActionCallback it holds.
 */
package com.eltalin.mine.family;

import com.eltalin.base.network.AresSubscriber;

public class QuitFamilyCallback extends AresSubscriber {
    public final MemberActionCallback callback;

    public QuitFamilyCallback(MemberActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object o) {
        callback.fragment.memberAdapter.remove(callback.bean);
        callback.fragment.memberAdapter.notifyDataSetChanged();
    }
}

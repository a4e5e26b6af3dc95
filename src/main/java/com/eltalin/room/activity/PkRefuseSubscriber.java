/*
 * Handles the refuse-PK reply. Its only effect is dismissing the invite dialog in onFinallyEnd,
 * because onSuccess does nothing.
 */
package com.eltalin.room.activity;

import com.eltalin.base.network.AresSubscriber;

public class PkRefuseSubscriber extends AresSubscriber {
    public final PkInviteListener pkInviteListener;

    public PkRefuseSubscriber(PkInviteListener pkInviteListener) {
        this.pkInviteListener = pkInviteListener;
    }

    @Override
    public void onFinallyEnd() {
        super.onFinallyEnd();
        pkInviteListener.dialog.dismiss();
    }

    @Override
    public void onSuccess(Object o) {
    }
}

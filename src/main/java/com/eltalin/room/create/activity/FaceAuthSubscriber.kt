/*
 * Handles the result of the face recognition request: onSuccess records the pass and shows a
 * toast. onFinallyEnd posts AuthIdentityEvent with that flag on RxBus, then finishes the activity
 * after a delay.
 */
package com.eltalin.room.create.activity

import com.eltalin.base.eventbus.AuthIdentityEvent
import com.eltalin.base.eventbus.base.RxBus
import com.eltalin.base.network.AresSubscriber
import com.eltalin.guaizhu.pbase.util.ToastUtil
import app.util.TaskDispatcher

class FaceAuthSubscriber(private val activity: AuthFaceActivity) :
    AresSubscriber<Void?>() {
    /**
     * Stays false unless onSuccess ran.
     */
    private var passed = false

    override fun onSuccess(v: Void?) {
        passed = true
        ToastUtil.showMessage("认证成功")
    }

    override fun onFinallyEnd() {
        super.onFinallyEnd()
        RxBus.getDefault().post(AuthIdentityEvent(passed))
        TaskDispatcher.postMainDelayed(
            Runnable { activity.finish() }, 500
        )
    }
}

/*
 * Request callback that keeps an activity reference and ignores both success and error.
 */
package com.eltalin.mine.setting.activity

import app.callback.RequestCallback

class RemoveQuietHoursCallback(private val activity: NewMsgNotifySetActivity) : RequestCallback {

    override fun onSuccess() {
    }

    override fun onError(errorCode: Int, errorMessage: String?) {
    }

}

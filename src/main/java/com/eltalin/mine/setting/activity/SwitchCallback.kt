/*
 * Request callback that stores the show-message-detail flag only on success; errors leave the
 * stored value unchanged.
 */
package com.eltalin.mine.setting.activity

import app.callback.RequestCallback
import app.util4.MessageSettings

class SwitchCallback(private val isOpen: Boolean) : RequestCallback {


    override fun onSuccess() {
        MessageSettings.setShowMessageDetail(isOpen)
    }

    override fun onError(errorCode: Int, errorMessage: String?) {

    }
}

/*
 * On a successful server save, marks the settings row with the requested state and writes the same
 * value through MessageSettings.setNoticeMsgShowDialog. Errors use the inherited handling.
 */
package com.eltalin.mine.setting.activity

import app.util4.MessageSettings
import com.eltalin.base.network.AresSubscriber
import com.eltalin.base.network.entity.mine.setting.NotifyMsgEntry
import com.eltalin.network.response.HttpResponse

class NoticeSwitchSubscriber(private val entry: NotifyMsgEntry, private val isOpen: Boolean) : AresSubscriber<HttpResponse<*>>() {

    override fun onSuccess(response: HttpResponse<*>) {
        entry.setOpen(isOpen)
        MessageSettings.setNoticeMsgShowDialog(isOpen)
    }

}

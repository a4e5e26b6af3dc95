/*
 * Accepts any HttpResponse and drops it on success; errors go to the inherited AresSubscriber
 * handling.
 */
package com.eltalin.mine.setting.activity

import com.eltalin.base.network.AresSubscriber
import com.eltalin.network.response.HttpResponse

class IgnoringSubscriber : AresSubscriber<HttpResponse<*>>() {

    override fun onSuccess(response: HttpResponse<*>) {
    }

}

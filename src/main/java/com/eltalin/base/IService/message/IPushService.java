/*
 * Push contract offered as an ARouter provider: it binds or unbinds an alias, reads the
 * registration id, checks a channel for a user and switches push on or off.
 */
package com.eltalin.base.IService.message;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IPushService extends IProvider {
    void bindAlias(Context context, String alias, boolean bind);

    String getRegistrationId();

    boolean isChannelEnabled(Context context, String userId);

    void setPushSwitch(boolean enabled);
}

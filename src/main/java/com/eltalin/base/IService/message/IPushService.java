package com.eltalin.base.IService.message;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IPushService extends IProvider {
    void bindAlias(Context paramContext, String paramString, boolean paramBoolean);

    String getRegistrationId();

    boolean isChannelEnabled(Context paramContext, String paramString);

    void setPushSwitch(boolean paramBoolean);
}

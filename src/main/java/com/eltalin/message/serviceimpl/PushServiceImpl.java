package com.eltalin.message.serviceimpl;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.base.IService.message.IPushService;

/**
 * ARouter exposes this class at this path as the push service. The app has no push vendor SDK in
 * its build, so the service keeps the bound alias and the push switch for the running process.
 */
@Route(path = "/message/pushService")
public class PushServiceImpl implements IPushService {

    public String alias;

    public boolean pushEnabled = true;

    @Override
    public void init(Context context) {
    }

    /**
     * bind true binds the account alias, false (as at logout) unbinds it.
     */
    @Override
    public void bindAlias(Context context, String alias, boolean bind) {
        if (bind) {
            this.alias = alias;
        } else if (TextUtils.isEmpty(alias) || alias.equals(this.alias)) {
            this.alias = null;
        }
    }

    /**
     * The registration id is the bound alias, or "" while none is bound.
     */
    @Override
    public String getRegistrationId() {
        return alias == null ? "" : alias;
    }

    /**
     * Called at login with the user id: binds it as the alias and tells whether the app may show
     * notifications.
     */
    @Override
    public boolean isChannelEnabled(Context context, String userId) {
        if (!TextUtils.isEmpty(userId)) {
            this.alias = userId;
        }
        return context != null && NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    @Override
    public void setPushSwitch(boolean enabled) {
        this.pushEnabled = enabled;
    }
}

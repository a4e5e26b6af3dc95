package registry;

import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import logging.Logger;

import org.qiyi.video.svg.bean.BinderBean;

/**
 * BinderRegistry kept in memory. A registration is dropped when its binder dies, so lookups never
 * return the binder of a process that is gone.
 */
public class BinderRegistryImpl implements BinderRegistry {

    private final Map<String, BinderBean> binders = new ConcurrentHashMap<>();

    @Override
    public BinderBean getBinderBean(String serviceName) {
        if (TextUtils.isEmpty(serviceName)) {
            return null;
        }
        return binders.get(serviceName);
    }

    @Override
    public void addRemoteBinder(String prefix, final String serviceName, final IBinder binder) {
        if (TextUtils.isEmpty(serviceName) || binder == null) {
            return;
        }
        final BinderBean bean = new BinderBean(binder, prefix);
        binders.put(serviceName, bean);
        try {
            binder.linkToDeath(new IBinder.DeathRecipient() {
                @Override
                public void binderDied() {
                    binder.unlinkToDeath(this, 0);
                    // Only the registration made with this binder is dropped.
                    binders.remove(serviceName, bean);
                }
            }, 0);
        } catch (RemoteException e) {
            binders.remove(serviceName, bean);
            Logger.debug("BinderRegistryImpl-->addRemoteBinder(), binder already dead: " + serviceName);
        }
    }

    @Override
    public void removeBinder(String serviceName) {
        if (TextUtils.isEmpty(serviceName)) {
            return;
        }
        binders.remove(serviceName);
    }
}

package registry;

import android.os.IBinder;

import org.qiyi.video.svg.bean.BinderBean;

/**
 * The dispatcher's table of service binders registered by the app's processes, keyed by the
 * service's canonical class name.
 */
public interface BinderRegistry {

    /** The binder registered for serviceName and the process that holds it, or null. */
    BinderBean getBinderBean(String serviceName);

    /** Registers binder for serviceName, held by the process named by prefix. */
    void addRemoteBinder(String prefix, String serviceName, IBinder binder);

    /** Drops the registration of serviceName, if any. */
    void removeBinder(String serviceName);
}

package app.config;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler that holds its target weakly: messages that arrive after the target was
 * collected are dropped.
 */
public abstract class WeakHandler<T> extends Handler {

    private final WeakReference<T> reference;

    public WeakHandler(T target) {
        super(Looper.getMainLooper());
        reference = new WeakReference<>(target);
    }

    @Override
    public void handleMessage(Message msg) {
        T target = reference.get();
        if (target != null) {
            onMessage(target, msg);
        }
    }

    public abstract void onMessage(T target, Message msg);
}

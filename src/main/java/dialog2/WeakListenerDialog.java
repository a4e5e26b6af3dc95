/*
 * Dialog that registers its cancel and dismiss listeners through wrappers holding them by weak
 * reference, so the dialog itself does not keep a listener object reachable. Each wrapper forwards
 * the callback only while its referent is still alive; once the listener is collected, or if null
 * was passed, the event is dropped.
 */
package dialog2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * 对mDismissListener 和 mCancelListener 做了弱引用
 */

public class WeakListenerDialog extends Dialog {

    public WeakListenerDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void setOnCancelListener(@Nullable final OnCancelListener listener) {
        // A wrapper is registered even for a null listener; its empty reference makes onCancel do
        // nothing, and the previous listener is still replaced.
        super.setOnCancelListener(new CancelListenerWrapper(listener));
    }

    @Override
    public void setOnDismissListener(@Nullable OnDismissListener listener) {
        super.setOnDismissListener(new DismissListenerWrapper(listener));
    }

    public static class DismissListenerWrapper implements OnDismissListener {

        /**
         * This weak reference is the wrapper's only link to the listener.
         */
        public WeakReference<OnDismissListener> listenerRef;

        public DismissListenerWrapper(OnDismissListener listener) {
            listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            if (listenerRef.get() != null) {
                listenerRef.get().onDismiss(dialog);
            }
        }
    }

    public static class CancelListenerWrapper implements OnCancelListener {

        public WeakReference<OnCancelListener> listenerRef;

        public CancelListenerWrapper(OnCancelListener listener) {
            listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            if (listenerRef.get() != null) {
                listenerRef.get().onCancel(dialog);
            }
        }
    }
}

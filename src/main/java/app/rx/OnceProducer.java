/*
 * Emits one stored value, then completion, to a subscriber on its first positive request. The
 * inherited AtomicBoolean ensures this happens at most once, even when requests arrive
 * concurrently.
 */
package app.rx;

import java.util.concurrent.atomic.AtomicBoolean;

import rx.Producer;
import rx.Subscriber;
import rx.exceptions.Exceptions;

public final class OnceProducer<T> extends AtomicBoolean implements Producer {
    
    private static final long serialVersionUID = -3353584923995471404L;
    public final Subscriber<? super T> subscriber;
    public final T value;

    public OnceProducer(Subscriber<? super T> subscriber, T value) {
        this.subscriber = subscriber;
        this.value = value;
    }

    @Override
    public void request(long n) {
        if (n<0L) {
            throw new IllegalArgumentException("n >= 0 required");
        }
        // A zero request leaves the flag unset, so a later positive request still emits.
        if (n==0L) {
            return;
        }
        if (compareAndSet(false, true)) {
            Subscriber<? super T> s = subscriber;
            // The flag is already set at this point, so an unsubscribed subscriber loses the value
            // for good.
            if (s.isUnsubscribed()) {
                return;
            }
            T v = value;
            try {
                s.onNext(v);
            } catch (Throwable ex) {
                Exceptions.throwOrReport(ex, s, v);
                return;
            }
            if (s.isUnsubscribed()) {
                return;
            }
            s.onCompleted();
        }
    }
}

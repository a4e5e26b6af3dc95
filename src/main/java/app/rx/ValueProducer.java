/*
 * Pairs a value that may arrive late with a request that may arrive first, and emits the value and
 * completion once both have happened. The inherited integer holds the state: 0 means neither has
 * happened, 1 means a value was offered, 2 means a request came, and 3 means the value was
 * emitted. Whichever call completes the pair wins the compare-and-set and emits.
 */
package app.rx;

import java.util.concurrent.atomic.AtomicInteger;

import rx.Producer;
import rx.Subscriber;
import rx.exceptions.Exceptions;

public final class ValueProducer<T> extends AtomicInteger implements Producer {
    
    private static final long serialVersionUID = -2873467947112093874L;
    public final Subscriber<? super T> subscriber;
    public T value;

    public ValueProducer(Subscriber<? super T> subscriber) {
        this.subscriber = subscriber;
    }

    public static <T> void emit(Subscriber<? super T> subscriber, T value) {
        if (subscriber.isUnsubscribed()) {
            return;
        }
        try {
            subscriber.onNext(value);
        } catch (Throwable ex) {
            Exceptions.throwOrReport(ex, subscriber, value);
            return;
        }
        if (subscriber.isUnsubscribed()) {
            return;
        }
        subscriber.onCompleted();
    }

    public void offer(T value) {
        for (;;) {
            int s = get();
            if (s != 0) {
                if (s == 2 && compareAndSet(2, 3)) {
                    emit(subscriber, value);
                }
                return;
            }
            // The value is written before the swap from 0 to 1, so a request that sees state 1
            // reads it. If a request wins the race first, the loop retries and takes the state 2
            // path.
            this.value = value;
            if (compareAndSet(0, 1)) {
                return;
            }
        }
    }
    
    @Override
    public void request(long n) {
        if (n<0L) {
            throw new IllegalArgumentException("n >= 0 required");
        }
        if (n==0L) {
            return;
        }
        
        for (;;) {
            int s = get();
            if (s != 0) {
                // Example: offer(x) followed by request(3) moves the state from 0 to 1 to 3 and
                // emits x here. Any later offer is ignored.
                if (s == 1 && compareAndSet(1, 3)) {
                    emit(subscriber, value);
                }
                return;
            }
            if (compareAndSet(0, 2)) {
                return;
            }
        }
    }
}

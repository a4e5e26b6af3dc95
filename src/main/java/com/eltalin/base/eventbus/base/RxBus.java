package com.eltalin.base.eventbus.base;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Process-wide event bus on RxJava 1. post() hands an event to every subscriber of its class;
 * subscribers are called on the main thread. The latest event of each class is also kept, so a
 * sticky subscriber receives it at once when it subscribes, until removeStickyEvent clears it.
 */
public class RxBus {

    private static final String TAG = "RxBus";

    private static volatile RxBus sDefault;

    private final Subject<Object, Object> mBus;
    private final Map<Class<?>, Object> mStickyEvents;

    public RxBus() {
        mBus = new SerializedSubject<>(PublishSubject.create());
        mStickyEvents = new ConcurrentHashMap<>();
    }

    public static RxBus getDefault() {
        if (sDefault == null) {
            synchronized (RxBus.class) {
                if (sDefault == null) {
                    sDefault = new RxBus();
                }
            }
        }
        return sDefault;
    }

    public void post(Object event) {
        if (event == null) {
            return;
        }
        mStickyEvents.put(event.getClass(), event);
        mBus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return mBus.ofType(eventType);
    }

    /**
     * Events of the type posted from now on, delivered on the main thread; a burst waits in a buffer
     * until it runs. An error thrown by the action is logged and ends only this subscription.
     */
    public <T> Subscription observerRxBus(Class<T> eventType, Action1<? super T> action) {
        return toObservable(eventType)
                .onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "subscriber of " + eventType.getName() + " failed", throwable);
                    }
                });
    }

    /**
     * Like observerRxBus, but first delivers the latest event of the type posted before.
     */
    public <T> Subscription observerRxBusSticky(Class<T> eventType, Action1<? super T> action) {
        Observable<T> observable = toObservable(eventType);
        Object sticky = mStickyEvents.get(eventType);
        if (sticky != null) {
            observable = observable.mergeWith(Observable.just(eventType.cast(sticky)));
        }
        return observable
                .onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "sticky subscriber of " + eventType.getName() + " failed", throwable);
                    }
                });
    }

    public <T> T getStickyEvent(Class<T> eventType) {
        return eventType.cast(mStickyEvents.get(eventType));
    }

    public Object removeStickyEvent(Class<?> eventType) {
        return mStickyEvents.remove(eventType);
    }

    public void removeAllStickyEvents() {
        mStickyEvents.clear();
    }

    public boolean hasObservers() {
        return mBus.hasObservers();
    }
}

/*
 * Wraps an Rx Subscription so that unsubscribing also notifies a delegate, which lets the owner
 * learn exactly when unsubscription happens. updateActual can replace the inner subscription
 * later.
 */
package com.eltalin.base.eventbus.base;

import rx.Subscription;

/**
 * EventBus 发送订阅包装器
 * 用于感知准确的退订时机
 */

public class SubscriptionWrapper implements Subscription {

    private Subscription actual;
    private SubscriptionDelegate delegate;

    public SubscriptionWrapper(Subscription actual, SubscriptionDelegate delegate) {
        this.actual = actual;
        this.delegate = delegate;
    }

    @Override
    public boolean isUnsubscribed() {
        // Reports false when there is no inner subscription yet.
        return actual != null ? actual.isUnsubscribed() : false;
    }

    @Override
    public void unsubscribe() {
        if (actual != null) {
            actual.unsubscribe();
        }
        // The delegate is notified even when actual is null, and after the inner subscription has
        // been unsubscribed.
        if (delegate != null) {
            delegate.onUnsubscribe();
        }
    }

    public void updateActual(Subscription actual) {
        this.actual = actual;
    }

    public interface SubscriptionDelegate {
        void onUnsubscribe();
    }
}

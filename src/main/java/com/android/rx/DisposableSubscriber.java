/*
 * A Flowable subscriber that is also a Disposable. The first Subscription is stored once in the
 * atomic reference and immediately asked for Long.MAX_VALUE items. cancel, dispose and isDisposed
 * all act on that same reference, and subclasses supply the onNext, onError and onComplete
 * callbacks.
 */
package com.android.rx;

import io.reactivex.FlowableSubscriber;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.util.EndConsumerHelper;
import io.reactivex.internal.subscriptions.SubscriptionHelper;

import org.reactivestreams.Subscription;

import java.util.concurrent.atomic.AtomicReference;

public abstract class DisposableSubscriber<T> implements FlowableSubscriber<T>, Disposable {
    public final AtomicReference<Subscription> subscription = new AtomicReference<>();

    @Override
    public final void onSubscribe(Subscription incoming) {
        // setOnce rejects any second Subscription, so the unbounded request happens only for the
        // first one.
        if (EndConsumerHelper.setOnce(subscription, incoming, getClass())) {
            requestUnbounded();
        }
    }

    public final void cancel() {
        dispose();
    }

    public void requestUnbounded() {
        // Requires onSubscribe to have stored a Subscription first, or get() returns null.
        subscription.get().request(Long.MAX_VALUE);
    }

    @Override
    public final void dispose() {
        SubscriptionHelper.cancel(subscription);
    }

    @Override
    public final boolean isDisposed() {
        return subscription.get() == SubscriptionHelper.CANCELLED;
    }

}

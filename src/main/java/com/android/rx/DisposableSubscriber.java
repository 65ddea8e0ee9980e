package com.android.rx;

import com.android.disposal.DisposableHandle;
import com.android.flow.FlowSubscriber;
import com.android.upstream.UpstreamHelper;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

import org.reactivestreams.Subscription;

import java.util.concurrent.atomic.AtomicReference;

public abstract class DisposableSubscriber<T> implements FlowSubscriber<T>, DisposableHandle {
    public final AtomicReference<Subscription> subscription = new AtomicReference<>();

    @Override
    public final void onSubscribe(Subscription incoming) {
        // requestUnbounded reads the subscription back from the reference, so it runs only once
        // the incoming one is stored.
        if (UpstreamHelper.setOnce(subscription, incoming, getClass())) {
            requestUnbounded();
        }
    }

    public final void cancel() {
        dispose();
    }

    public void requestUnbounded() {
        subscription.get().request(Long.MAX_VALUE);
    }

    @Override
    public final void dispose() {
        SubscriptionHelper.cancel(subscription);
    }

    @Override
    public final boolean isDisposed() {
        // Disposed means the reference holds the CANCELLED marker that dispose installs.
        return subscription.get() == SubscriptionHelper.CANCELLED;
    }

}

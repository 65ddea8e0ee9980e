package com.sun.common.g5;

import android.view.View;

import io.reactivex.Observable;

/**
 * Click streams of a view: each click emits the view; disposing removes the click listener.
 */
public class a {
    public static Observable<Object> a(final View view) {
        return Observable.create(emitter -> {
            view.setOnClickListener(v -> {
                if (!emitter.isDisposed()) {
                    emitter.onNext(v);
                }
            });
            emitter.setCancellable(() -> view.setOnClickListener(null));
        });
    }

    public static Observable<Object> clicks(View view) {
        return a(view);
    }
}

package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Kuaishou content SDK's loader (an outside content service). The service is
 * not reached: a content page is a placeholder, and an entry element fails once, later.
 */
public class KsLoadManager {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public KsContentPage loadContentPage(KsScene scene) {
        return new KsContentPage();
    }

    public void loadEntryElement(KsScene scene, final EntryElementListener<KsEntryElement> listener, boolean preload) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(-1, "content service not available");
            }
        });
    }

    /**
     * Result of an entry element load.
     */
    public interface EntryElementListener<T> {

        void onError(int code, String msg);

        void onEntryLoad(T element);
    }
}

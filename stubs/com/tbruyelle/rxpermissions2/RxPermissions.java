package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * Stand-in for the RxPermissions library (not served): runtime permission requests as an Observable
 * that emits once whether all were granted. Already granted permissions answer at once; otherwise a
 * headless fragment asks the user.
 */
public class RxPermissions {
    private static final String TAG = "com.tbruyelle.rxpermissions2.PermissionFragment";

    private FragmentActivity activity;
    private Fragment fragment;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public RxPermissions(Fragment fragment) {
        this.fragment = fragment;
    }

    public Observable<Boolean> request(final String... permissions) {
        final Context context = fragment != null ? fragment.getActivity() : activity;
        // With no permissions given, the loop finds nothing missing, so this emits true at once.
        // The RxPermissions library instead throws IllegalArgumentException when request is called
        // without at least one permission.
        if (context == null || allGranted(context, permissions)) {
            return Observable.just(context != null);
        }
        return Observable.create(emitter -> requestFragment().request(permissions, emitter));
    }

    private static boolean allGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private PermissionFragment requestFragment() {
        FragmentManager fm = fragment != null ? fragment.getChildFragmentManager() : activity.getSupportFragmentManager();
        PermissionFragment headless = (PermissionFragment) fm.findFragmentByTag(TAG);
        if (headless == null) {
            headless = new PermissionFragment();
            fm.beginTransaction().add(headless, TAG).commitAllowingStateLoss();
        }
        return headless;
    }

    /**
     * Headless fragment that asks for permissions once attached and reports the answers.
     */
    public static class PermissionFragment extends Fragment {
        private final SparseArray<ObservableEmitter<Boolean>> emitters = new SparseArray<>();
        private final SparseArray<String[]> pending = new SparseArray<>();
        private int nextCode = 1;

        void request(String[] permissions, ObservableEmitter<Boolean> emitter) {
            int code = nextCode++;
            emitters.put(code, emitter);
            if (isAdded()) {
                requestPermissions(permissions, code);
            } else {
                pending.put(code, permissions);
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            for (int i = 0; i < pending.size(); i++) {
                requestPermissions(pending.valueAt(i), pending.keyAt(i));
            }
            pending.clear();
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            ObservableEmitter<Boolean> emitter = emitters.get(requestCode);
            emitters.remove(requestCode);
            if (emitter == null || emitter.isDisposed()) {
                return;
            }
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            emitter.onNext(granted);
            emitter.onComplete();
        }
    }
}

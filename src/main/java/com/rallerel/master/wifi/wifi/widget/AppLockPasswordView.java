/*
 * Inflates the lock panel into itself and wires two inputs: the close button and the gesture pad.
 * A finished pattern is compared as text with AppLockManager's stored password. Both outcomes go
 * to the one AppLockListener, which may be null.
 */
package com.rallerel.master.wifi.wifi.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almighty.wifi.R;
import com.sun.common.applock.AppLockManager;
import com.wangnan.library.listener.OnGestureLockListener;
import com.wangnan.library.GestureLockView;

/**
 * Unlock panel of the app lock: a hint, a gesture pad checked against the stored password and a
 * close button. A match reports onSuccess; a wrong pattern flashes as an error and is cleared.
 */
public class AppLockPasswordView extends LinearLayout {
    public TextView mTvHint;
    public GestureLockView mLockView;
    public AppLockListener mListener;

    public AppLockPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        inflate(context, R.layout.apps_view_lock_password, this);
        mTvHint = findViewById(R.id.apps_lock_hint);
        mLockView = findViewById(R.id.apps_lock_gesture);
        // Close only reports to the listener; hiding the panel is left to the listener.
        findViewById(R.id.apps_lock_close).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClose();
            }
        });
        mLockView.setGestureLockListener(new OnGestureLockListener() {
            @Override
            public void onStarted() {
                // Each new drawing resets the hint from the error text back to the prompt.
                mTvHint.setText(R.string.apps_draw_pattern);
            }

            @Override
            public void onProgress(String progress) {
            }

            @Override
            public void onComplete(String password) {
                // An empty result is ignored, so it neither matches nor shows an error.
                if (TextUtils.isEmpty(password)) {
                    return;
                }
                // TextUtils.equals accepts null on either side, so a missing stored password never
                // matches a drawn, non-empty pattern.
                if (TextUtils.equals(password, AppLockManager.getInstance().getPassword())) {
                    if (mListener != null) {
                        mListener.onSuccess();
                    }
                } else {
                    // The pad shows its error state for 600 ms, and the hint keeps the
                    // wrong-pattern text until the next drawing starts.
                    mLockView.showErrorStatus(600L);
                    mTvHint.setText(R.string.apps_wrong_pattern);
                }
            }
        });
    }

    public void setAppLockListener(AppLockListener listener) {
        mListener = listener;
    }

    /**
     * Outcome of the unlock panel.
     */
    public interface AppLockListener {
        void onSuccess();

        void onClose();
    }
}

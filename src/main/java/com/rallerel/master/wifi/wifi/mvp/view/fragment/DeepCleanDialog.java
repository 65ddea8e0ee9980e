/*
 * Shows a full-screen dialog whose message is partly tinted red, with an image that slides across
 * the text in an endless loop. initWidgets styles the text and schedules the animation, which is
 * only built after the first layout pass, when the text width is known. Clicks arrive through
 * click from the generated binding and dismiss the dialog, optionally notifying an
 * OnCloseListener. onResume stretches the window to match its parent, and onDestroy stops the
 * infinite animator.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.almighty.wifi.R;
import com.rallerel.master.wifi.wifi.base.BaseMvpDialogFragment;
import com.sun.common.screen.ScreenUtil;
import com.sun.common.mvp.AdModule;

import java.util.List;

public class DeepCleanDialog extends BaseMvpDialogFragment {

    TextView tvContent;
    ImageView ivBgAnim;

    private OnCloseListener listener;
    private ObjectAnimator animator;
    private ViewTreeObserver treeObserver;


    /**
     * Callback run by click before the dialog dismisses itself through the R.id.pf view.
     */
    public interface OnCloseListener {
        void onClose();
    }

    @Override
    public int getLayoutId() {
        return R.layout.bg;
    }

    @Override
    public void createPresenters(List<AdModule> presenters) {

    }

    @Override
    public void initViews(View fragmentRootLayout) {

    }

    @Override
    public void initWidgets(View fragmentRootLayout) {
        String text = getResources().getString(R.string.c9);
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        // highlight the text from index 26 to the end
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF5959")), 26, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(style);
        initTextAnimation();
    }

    public void click(View view) {
        switch (view.getId()) {
            // With no listener set, this view neither notifies nor dismisses.
            case R.id.pf:
                if (listener != null) {
                    listener.onClose();
                    dismissAllowingStateLoss();
                }
                break;
            case R.id.ij:
                dismissAllowingStateLoss();
            default:
                break;
        }
    }

    @Override
    public void initDataAndEvents() {

    }

    @Override
    public void onDestroy() {
        // The animator repeats forever, so it is cancelled here; it stays null if no layout pass
        // ever happened.
        if (animator != null) {
            animator.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Layout params are applied in onResume, after super.onResume, when the dialog window
        // exists. They make it fill the screen and centre its content.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
    }

    private void initTextAnimation() {
        treeObserver = tvContent.getViewTreeObserver();
        // tvContent has width 0 before layout, so the animation distance is computed in the first
        // global layout callback.
        treeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int endX = tvContent.getWidth();
                // The image travels from 0 to the text width plus 80 dp, so it moves fully past
                // the text's right edge. For example, a 600 px wide text at 3x density gives an
                // end of 840 px.
                animator = ObjectAnimator.ofFloat(ivBgAnim, "translationX", 0, endX + ScreenUtil.dpToPx(80.0F));
                animator.setDuration(2300);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.setRepeatMode(ValueAnimator.RESTART);
                animator.start();
                // The listener removes itself so only one animator is built. It uses a fresh
                // observer because the one stored in treeObserver may no longer be alive.
                tvContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }
}

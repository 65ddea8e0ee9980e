package com.wangnan.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.wangnan.library.listener.OnGestureLockListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the third-party gesture lock library: a working 3x3 pattern pad. Nodes are numbered
 * 0-8 row by row; a pattern is reported as the digits of the touched nodes in order.
 */
public class GestureLockView extends View {
    private static final int SIZE = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] centerX = new float[SIZE * SIZE];
    private final float[] centerY = new float[SIZE * SIZE];
    private final List<Integer> nodes = new ArrayList<>();
    private final Runnable clearTask = this::clearView;
    private float radius;
    private float touchX;
    private float touchY;
    private boolean drawing;
    private boolean error;
    private OnGestureLockListener listener;

    public GestureLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(6f);
    }

    public void setGestureLockListener(OnGestureLockListener listener) {
        this.listener = listener;
    }

    /** Shows the drawn pattern as wrong, then clears it after the given time. */
    public void showErrorStatus(long millis) {
        error = true;
        invalidate();
        removeCallbacks(clearTask);
        postDelayed(clearTask, millis);
    }

    /** Clears the pattern. */
    public void clearView() {
        removeCallbacks(clearTask);
        nodes.clear();
        drawing = false;
        error = false;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float cell = Math.min(w, h) / (float) SIZE;
        float left = (w - cell * SIZE) / 2f;
        float top = (h - cell * SIZE) / 2f;
        radius = cell / 6f;
        for (int i = 0; i < SIZE * SIZE; i++) {
            centerX[i] = left + cell * (i % SIZE + 0.5f);
            centerY[i] = top + cell * (i / SIZE + 0.5f);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                clearView();
                drawing = true;
                if (listener != null) {
                    listener.onStarted();
                }
                addNodeAtTouch();
                break;
            case MotionEvent.ACTION_MOVE:
                if (drawing) {
                    addNodeAtTouch();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (drawing) {
                    drawing = false;
                    if (listener != null) {
                        listener.onComplete(getPattern());
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                clearView();
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private void addNodeAtTouch() {
        for (int i = 0; i < SIZE * SIZE; i++) {
            if (!nodes.contains(i) && Math.hypot(touchX - centerX[i], touchY - centerY[i]) <= radius * 2) {
                nodes.add(i);
                if (listener != null) {
                    listener.onProgress(getPattern());
                }
                return;
            }
        }
    }

    private String getPattern() {
        StringBuilder pattern = new StringBuilder();
        for (int node : nodes) {
            pattern.append(node);
        }
        return pattern.toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int active = error ? Color.parseColor("#E53935") : Color.parseColor("#1E88E5");
        paint.setStyle(Paint.Style.STROKE);
        for (int i = 0; i < SIZE * SIZE; i++) {
            paint.setColor(nodes.contains(i) ? active : Color.parseColor("#BDBDBD"));
            canvas.drawCircle(centerX[i], centerY[i], radius, paint);
        }
        paint.setColor(active);
        paint.setStyle(Paint.Style.FILL);
        for (int k = 0; k < nodes.size(); k++) {
            int node = nodes.get(k);
            canvas.drawCircle(centerX[node], centerY[node], radius / 3f, paint);
            if (k > 0) {
                int previous = nodes.get(k - 1);
                canvas.drawLine(centerX[previous], centerY[previous], centerX[node], centerY[node], paint);
            }
        }
        if (drawing && !nodes.isEmpty()) {
            int last = nodes.get(nodes.size() - 1);
            canvas.drawLine(centerX[last], centerY[last], touchX, touchY, paint);
        }
    }
}

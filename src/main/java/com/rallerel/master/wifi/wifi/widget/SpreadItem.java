package com.rallerel.master.wifi.wifi.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almighty.wifi.R;
import com.sun.common.format.SizeFormatter;

/**
 * Result row of the WeChat clean: icon, title, size and a check box (ticked at start), or an arrow
 * when the row is not checkable. A ticked row counts its size as chosen: the listener gets every
 * change of the chosen amount as a difference (+size when ticked, -size when unticked, the growth
 * when the size of a ticked row changes).
 */
public class SpreadItem extends LinearLayout {

    /**
     * Told of each change of the chosen amount of a row.
     */
    public interface OnChosenListener {
        void onItemChosen(View chosen, double selectedSize);
    }

    private ImageView ivIcon;
    private TextView tvTitle;
    private TextView tvSize;
    private TextView tvSelected;
    private CheckBox cbChosen;
    private ImageView ivArrow;

    private boolean checkable;
    private double size;
    private OnChosenListener chosenListener;

    public SpreadItem(Context context) {
        this(context, null);
    }

    public SpreadItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpreadItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.boost_view_spread_item, this, true);
        ivIcon = findViewById(R.id.iv_spread_icon);
        tvTitle = findViewById(R.id.tv_spread_title);
        tvSize = findViewById(R.id.tv_spread_size);
        tvSelected = findViewById(R.id.tv_spread_selected);
        cbChosen = findViewById(R.id.cb_spread_chosen);
        ivArrow = findViewById(R.id.iv_spread_arrow);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SpreadItem);
        tvTitle.setText(a.getString(R.styleable.SpreadItem_si_title));
        Drawable icon = a.getDrawable(R.styleable.SpreadItem_si_icon);
        if (icon != null) {
            ivIcon.setImageDrawable(icon);
        }
        checkable = a.getBoolean(R.styleable.SpreadItem_si_checkable, true);
        a.recycle();

        cbChosen.setVisibility(checkable ? VISIBLE : GONE);
        ivArrow.setVisibility(checkable ? GONE : VISIBLE);
        cbChosen.setChecked(true);
        tvSize.setText(SizeFormatter.formatSize(0));
        if (checkable) {
            cbChosen.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyChosen(cbChosen.isChecked() ? size : -size);
                }
            });
            // The whole row toggles the box; a listener set later by the page replaces this.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    cbChosen.performClick();
                }
            });
        }
    }

    public void setChosenListener(OnChosenListener listener) {
        chosenListener = listener;
    }

    /**
     * Sets the size found for this row; a ticked row reports the change of its chosen amount.
     */
    public void setSize(double newSize) {
        double oldSize = size;
        size = newSize;
        tvSize.setText(SizeFormatter.formatSize(newSize));
        if (checkable && cbChosen.isChecked() && newSize != oldSize) {
            notifyChosen(newSize - oldSize);
        }
    }

    /**
     * Shows the amount chosen elsewhere (the picked chat images) next to the size; hidden at 0.
     */
    public void refreshSize(double selectedSize) {
        tvSelected.setText(getContext().getString(R.string.boost_spread_selected, SizeFormatter.formatSize(selectedSize)));
        tvSelected.setVisibility(selectedSize > 0 ? VISIBLE : GONE);
    }

    private void notifyChosen(double delta) {
        if (chosenListener != null) {
            chosenListener.onItemChosen(this, delta);
        }
    }
}

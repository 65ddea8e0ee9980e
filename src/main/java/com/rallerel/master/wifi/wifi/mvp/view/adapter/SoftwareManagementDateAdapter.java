/*
 * Shows one SoftInfo per row from a list held by reference, and turns check-box changes into
 * OnCheckedListener calls carrying the row's current adapter position. The adapter only reads each
 * SoftInfo's select flag when binding and never writes it. Unless the listener updates the model,
 * a later rebind puts the box back to the old value.
 */
package com.rallerel.master.wifi.wifi.mvp.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.almighty.wifi.R;
import com.rallerel.master.wifi.wifi.bean.softwaremanagement.SoftInfo;
import com.sun.common.format.SizeFormatter;

import java.util.List;

/**
 * Rows of the software-management tabs: icon, name, install day and size, and a check box. Only
 * the user's ticks reach the OnCheckedListener, with the row's position.
 */
public class SoftwareManagementDateAdapter extends RecyclerView.Adapter<SoftwareManagementDateAdapter.Holder> {
    private final Context context;
    private final List<SoftInfo> softList;
    private OnCheckedListener onCheckedListener;

    public SoftwareManagementDateAdapter(Context context, List<SoftInfo> softList) {
        this.context = context;
        this.softList = softList;
    }

    public void setOnCheckedListener(OnCheckedListener onCheckedListener) {
        this.onCheckedListener = onCheckedListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.apps_item_soft, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        SoftInfo softInfo = softList.get(position);
        holder.icon.setImageDrawable(softInfo.getIcon());
        holder.name.setText(softInfo.getName());
        // The info line joins the install-time text and the formatted size with two spaces;
        // getFirstInstallTime is used as it is, with no formatting here.
        holder.info.setText(softInfo.getFirstInstallTime() + "  " + SizeFormatter.formatFileSize(softInfo.getSize()));
        // The box is set from the model with no listener, so binding reports nothing.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(softInfo.isSelect());
        holder.checkBox.setOnCheckedChangeListener((button, isChecked) -> {
            // The position is read at change time rather than captured at bind, because rows can
            // move after binding without a rebind. NO_POSITION means the row is being removed, and
            // then the change is dropped.
            int adapterPosition = holder.getAdapterPosition();
            if (onCheckedListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                onCheckedListener.onChecked(button, adapterPosition, isChecked);
            }
        });
        // A tap anywhere on the row toggles the box, and that goes through the same change
        // listener as a direct tap on the box.
        holder.itemView.setOnClickListener(v -> holder.checkBox.toggle());
    }

    @Override
    public int getItemCount() {
        return softList.size();
    }

    /**
     * Tick changes made by the user. A tab overrides one of the two methods.
     */
    public interface OnCheckedListener {
        /**
         * Default chaining: a listener that overrides only onItemChecked still receives every
         * change through onChecked, while one that overrides onChecked gets it there instead.
         */
        default void onChecked(View view, int position, boolean isChecked) {
            onItemChecked(view, position, isChecked);
        }

        default void onItemChecked(View view, int position, boolean isChecked) {
        }
    }

    /** One app row. */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView info;
        final CheckBox checkBox;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.apps_soft_icon);
            name = itemView.findViewById(R.id.apps_soft_name);
            info = itemView.findViewById(R.id.apps_soft_info);
            checkBox = itemView.findViewById(R.id.apps_soft_check);
        }
    }
}

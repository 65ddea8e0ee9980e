/*
 * Feeds the home grid from a list of FunctionBean. Each holder inflates one cell layout and looks
 * up its views once, and each bind copies the icon, name and description and picks the description
 * colour from getIfRed. setData swaps the whole list and redraws every cell.
 */
package com.rallerel.master.wifi.wifi.mvp.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.almighty.wifi.R;
import com.rallerel.master.wifi.wifi.bean.FunctionBean;

import java.util.List;

/**
 * Home page function grid: icon, name and description of each function, the description in red
 * while the function asks for attention.
 */
public class MainFunctionAdapter extends RecyclerView.Adapter<MainFunctionAdapter.FunctionHolder> {
    private final LayoutInflater inflater;
    private List<FunctionBean> data;

    public MainFunctionAdapter(Context context, List<FunctionBean> data) {
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    /**
     * Keeps the list by reference and rebinds everything. Null is accepted and shows an empty
     * grid, since getItemCount returns 0 for it.
     */
    public void setData(List<FunctionBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * No item is ever hidden.
     */
    public boolean isHidden(int position) {
        return false;
    }

    @Override
    public FunctionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FunctionHolder(inflater.inflate(R.layout.home_item_function, parent, false));
    }

    @Override
    public void onBindViewHolder(FunctionHolder holder, int position) {
        FunctionBean item = data.get(position);
        holder.ivIcon.setImageResource(item.getIcon());
        holder.tvName.setText(item.getName());
        holder.tvDesc.setText(item.getDesc());
        // The colour is set on every bind, not only for red rows, so a recycled cell that last
        // showed a red item goes back to grey.
        holder.tvDesc.setTextColor(item.getIfRed() ? Color.parseColor("#FF5959") : Color.parseColor("#999999"));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView never calls onBindViewHolder against it.
        return data == null ? 0 : data.size();
    }

    static class FunctionHolder extends RecyclerView.ViewHolder {
        final ImageView ivIcon;
        final TextView tvName;
        final TextView tvDesc;

        FunctionHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.home_function_icon);
            tvName = itemView.findViewById(R.id.home_function_name);
            tvDesc = itemView.findViewById(R.id.home_function_desc);
        }
    }
}

/*
 * Binds each ChannelItem to a title cell and restyles the cells whenever the selection changes.
 * The adapter keeps one selected channel, and every convert call compares its item against it.
 */
package com.sun.common.newsadapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.almighty.wifi.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sun.common.newsmodel.ChannelItem;

import java.util.List;

/**
 * The news channel tabs: one title per channel, the selected one highlighted.
 */
public class ChannelTabAdapter extends BaseQuickAdapter<ChannelItem, BaseViewHolder> {
    private ChannelItem selectedChannel;

    public ChannelTabAdapter(int layoutResId, List<ChannelItem> data) {
        super(layoutResId, data);
    }

    public void setSelectedChannel(ChannelItem channel) {
        this.selectedChannel = channel;
        // Rebinds every row, because both the old and the new selection must change style.
        notifyDataSetChanged();
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ChannelItem item) {
        helper.setText(R.id.channel_title, item.getTitle());
        TextView title = helper.getView(R.id.channel_title);
        // This compares identity, not equality: a channel is selected only if it is the same
        // object passed to setSelectedChannel. A null selection highlights none.
        boolean selected = item == selectedChannel;
        title.setTextColor(selected ? Color.parseColor("#0D86FF") : Color.parseColor("#666666"));
        title.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }
}

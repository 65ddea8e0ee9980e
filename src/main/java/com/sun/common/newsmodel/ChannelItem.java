package com.sun.common.newsmodel;

/**
 * One news channel: the feed's channel id and its tab title.
 */
public class ChannelItem {
    private final int channelId;
    private final String title;

    public ChannelItem(int channelId, String title) {
        this.channelId = channelId;
        this.title = title;
    }

    public int getChannelId() {
        return channelId;
    }

    public String getTitle() {
        return title;
    }
}

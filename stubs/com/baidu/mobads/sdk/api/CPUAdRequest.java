package com.baidu.mobads.sdk.api;

/**
 * Stand-in for the Baidu content SDK's request of native feed items (an outside content
 * service): a value holder.
 */
public class CPUAdRequest {
    public final int downloadAppConfirmPolicy;
    public final String customUserId;

    private CPUAdRequest(Builder builder) {
        this.downloadAppConfirmPolicy = builder.downloadAppConfirmPolicy;
        this.customUserId = builder.customUserId;
    }

    /**
     * Builds a request.
     */
    public static class Builder {
        private int downloadAppConfirmPolicy;
        private String customUserId;

        public Builder setDownloadAppConfirmPolicy(int policy) {
            this.downloadAppConfirmPolicy = policy;
            return this;
        }

        public Builder setCustomUserId(String customUserId) {
            this.customUserId = customUserId;
            return this;
        }

        public CPUAdRequest build() {
            return new CPUAdRequest(this);
        }
    }
}

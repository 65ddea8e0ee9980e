package com.baidu.mobads.sdk.api;

/**
 * Stand-in for the Baidu content SDK's request of a web feed (an outside content service): a
 * value holder.
 */
public class CPUWebAdRequestParam {
    public final CpuLpFontSize lpFontSize;
    public final boolean lpDarkMode;
    public final String customUserId;

    private CPUWebAdRequestParam(Builder builder) {
        this.lpFontSize = builder.lpFontSize;
        this.lpDarkMode = builder.lpDarkMode;
        this.customUserId = builder.customUserId;
    }

    /**
     * Builds a request.
     */
    public static class Builder {
        private CpuLpFontSize lpFontSize;
        private boolean lpDarkMode;
        private String customUserId;

        public Builder setLpFontSize(CpuLpFontSize lpFontSize) {
            this.lpFontSize = lpFontSize;
            return this;
        }

        public Builder setLpDarkMode(boolean lpDarkMode) {
            this.lpDarkMode = lpDarkMode;
            return this;
        }

        public Builder setCustomUserId(String customUserId) {
            this.customUserId = customUserId;
            return this;
        }

        public CPUWebAdRequestParam build() {
            return new CPUWebAdRequestParam(this);
        }
    }
}

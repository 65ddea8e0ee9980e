package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou content SDK's placement (an outside content service): a value holder.
 */
public class KsScene {
    public final long posId;
    public int width;

    private KsScene(long posId) {
        this.posId = posId;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Builds a placement for a position id.
     */
    public static class Builder {
        private final long posId;

        public Builder(long posId) {
            this.posId = posId;
        }

        public KsScene build() {
            return new KsScene(posId);
        }
    }
}

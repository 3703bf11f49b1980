/** Stand-in for the GDT ad SDK's video options: the stand-in plays no video, so they change nothing. */
package com.qq.e.ads.cfg;

public class VideoOption {
    public static class Builder {
        /**
         * Every option is dropped here; the SDK's builder keeps them.
         */
        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            return this;
        }

        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}

/*
 * Only the ad count survives build(), defaulting to 1; the position id and every other builder
 * value are dropped here.
 */
package com.kwad.sdk.api;

import java.util.Map;

/** Stand-in for the Kuaishou ad SDK's ad request: keeps the ad count. */
public class KsScene {

    final int adNum;

    private KsScene(Builder builder) {
        adNum = builder.adNum;
    }

    public static class Builder {
        private int adNum = 1;

        public Builder(long posId) {
        }

        public Builder adNum(int adNum) {
            this.adNum = adNum;
            return this;
        }

        public Builder width(int width) {
            return this;
        }

        public Builder rewardCallbackExtraData(Map<String, String> extraData) {
            return this;
        }

        public Builder setBidResponse(String bidResponse) {
            return this;
        }

        public KsScene build() {
            return new KsScene(this);
        }
    }
}

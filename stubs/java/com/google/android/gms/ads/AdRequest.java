// Stand-in for Mobile Ads' AdRequest (see AdView).
package com.google.android.gms.ads;

public final class AdRequest {
    public static final class Builder {
        /**
         * The id is ignored here.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

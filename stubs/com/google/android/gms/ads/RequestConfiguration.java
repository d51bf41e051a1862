// Stand-in for the Google Mobile Ads SDK, which cannot be reached here: only the members this app
// calls. A load reports loaded and a show reports shown and then dismissed, on the main thread.
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {
    public static class Builder {
        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}

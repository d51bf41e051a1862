// Stand-in for the Google Mobile Ads SDK, which cannot be reached here: only the members this app
// calls. A load reports loaded and a show reports shown and then dismissed, on the main thread.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

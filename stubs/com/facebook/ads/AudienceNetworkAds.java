// Stand-in for the Audience Network SDK, which cannot be reached here: only the members this app
// calls. A load reports loaded and a show reports displayed and then dismissed, on the main thread.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}

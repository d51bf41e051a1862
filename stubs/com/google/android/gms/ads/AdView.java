// Stand-in for the Google Mobile Ads SDK, which cannot be reached here: only the members this app
// calls. A load reports loaded and a show reports shown and then dismissed, on the main thread.
// The banner is a plain grey strip once loadAd is called.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        setBackgroundColor(Color.GRAY);
    }
}

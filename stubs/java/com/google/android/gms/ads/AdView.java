// Stand-in for the ad SDK's banner view, which is not served here: it takes the banner's place in
// the layouts and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The empty body sends no request and calls no listener, unlike the SDK's AdView, which loads
     * and shows a banner asynchronously.
     */
    public void loadAd(AdRequest adRequest) {
    }
}

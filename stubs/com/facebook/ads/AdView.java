// Stand-in for the ad network's SDK (an ad service, not rebuilt here): a plain, empty banner view
// that loads nothing and so holds nothing to release.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdView extends LinearLayout {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * Empty here, while the real SDK requests an ad from the network.
     */
    public void loadAd() {
    }

    public void destroy() {
    }
}

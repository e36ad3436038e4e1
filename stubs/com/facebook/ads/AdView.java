package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad network's banner view. Ads are not rebuilt: this is an empty view and
 * loadAd() loads nothing, so destroy() has nothing to release.
 */
public class AdView extends View {
    /**
     * Placement id and size are ignored here; the real AdView uses both.
     */
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    public void loadAd() {
    }

    public void destroy() {
    }
}

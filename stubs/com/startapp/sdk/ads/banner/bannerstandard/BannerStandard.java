// Stand-in for StartApp's ad SDK, an ad service that is not served: a banner that shows a plain
// block once it is loaded and shown.
package com.startapp.sdk.ads.banner.bannerstandard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class BannerStandard extends View {

    private boolean loaded;

    public BannerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only sets a flag here; StartApp's banner fetches an ad.
     */
    public void loadAd() {
        loaded = true;
    }

    public void showBanner() {
        if (loaded) {
            setVisibility(VISIBLE);
        }
    }
}

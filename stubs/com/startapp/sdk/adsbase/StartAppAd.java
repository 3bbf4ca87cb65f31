// Stand-in for StartApp's ad SDK, an ad service that is not served: an interstitial that loads at
// once and shows nothing. Showing a ready ad tells the listener displayed, then hidden, and uses
// the ad up; without a ready ad the listener hears adNotDisplayed. Each call is logged.
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.util.Log;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

public class StartAppAd extends Ad {

    private static final String TAG = "StartAppAd";
    private boolean ready;

    public StartAppAd(Context context) {
    }

    /**
     * Ready at once here; StartApp's SDK fetches the ad over the network and reports back later.
     */
    public void loadAd() {
        Log.i(TAG, "loadAd");
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        showAd(null);
    }

    public void showAd(AdDisplayListener listener) {
        Log.i(TAG, ready ? "showAd" : "showAd: no ad ready");
        boolean shown = ready;
        ready = false;
        if (listener == null) {
            return;
        }
        if (shown) {
            listener.adDisplayed(this);
            listener.adHidden(this);
        } else {
            listener.adNotDisplayed(this);
        }
    }
}

// Stand-in for StartApp's ad SDK, an ad service that is not served: an ad that a listener hears about.
package com.startapp.sdk.adsbase;

public class Ad {
}

// Stand-in for the Google Mobile Ads listener, which no package registry reached here serves.
// Every callback does nothing; callers override the ones they need.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}

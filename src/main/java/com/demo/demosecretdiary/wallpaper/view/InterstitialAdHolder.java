/*
 * Process-wide static slot for one interstitial ad, read by SecretWallpaperActivity.
 */
package com.demo.demosecretdiary.wallpaper.view;

import com.google.android.gms.ads.InterstitialAd;

class InterstitialAdHolder {

    public static InterstitialAd interstitialAd;
}

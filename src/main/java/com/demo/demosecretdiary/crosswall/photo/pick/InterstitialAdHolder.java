/*
 * Shares one InterstitialAd across this package through a static field that is null until
 * something assigns it.
 */
package com.demo.demosecretdiary.crosswall.photo.pick;

import com.google.android.gms.ads.InterstitialAd;

class InterstitialAdHolder {
   public static InterstitialAd ad;
}

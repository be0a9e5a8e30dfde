/*
 * Receives Facebook banner events. Only a load error is acted on: its message is logged, and its
 * code and message are sent to the server through AdManager.reportError. The load, click and
 * impression callbacks do nothing.
 */
package com.pellator.photoses.a4

import android.content.Context
import android.util.Log
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener

internal class FacebookBannerListener(private val context: Context) : AdListener {

    override fun onError(ad: Ad, adError: AdError) {
        Log.e("aderror: ", adError.errorMessage)
        AdManager.reportError(
            context,
            "Fail to load Fb Banner  " + adError.errorCode + " : " + adError.errorMessage
        )
    }

    override fun onAdLoaded(ad: Ad) {
        // Ad loaded callback
    }

    override fun onAdClicked(ad: Ad) {
        // Ad clicked callback
    }

    override fun onLoggingImpression(ad: Ad) {
        // Ad impression logged callback
    }
}

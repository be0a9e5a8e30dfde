/*
 * Handles an AdMob banner failure by logging the error code, reporting it through
 * AdManager.reportError and then asking AdManager.showBannerFrom to try a Facebook banner in the
 * same layout.
 */
package com.pellator.photoses.a4

import android.content.Context
import android.util.Log
import android.widget.RelativeLayout
import com.google.android.gms.ads.AdListener

internal class AdMobErrorListener(private val context: Context, private val layout: RelativeLayout) :
    AdListener() {

    override fun onAdFailedToLoad(errorCode: Int) {
        // Code to be executed when an ad request fails.
        super.onAdFailedToLoad(errorCode)

        Log.e("admoberror: ", errorCode.toString() + "")

        AdManager.reportError(context, "Fail to load Admob banner   " + errorCode)

        AdManager.showBannerFrom(AdManager, context, layout)
    }

}

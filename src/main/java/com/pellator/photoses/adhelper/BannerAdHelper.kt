package com.pellator.photoses.adhelper

import android.app.Activity
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.NativeAd
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.pellator.photoses.R
import com.pellator.photoses.a4.AdManager
import com.pellator.photoses.listener.LoginListener

/**
 * Loads the native ad for the dashboard (Google first, Facebook when Google fails) and puts
 * AdManager's banner into the ad containers of the other screens.
 */
class BannerAdHelper(private val activity: Activity) {
    private val unifiedNativeAds = ArrayList<UnifiedNativeAd>()
    private var facebookNativeAd: NativeAd? = null

    fun getUnifiedNativeAds(): List<UnifiedNativeAd> = unifiedNativeAds

    fun getFacebookNativeAd(): NativeAd? = facebookNativeAd

    /**
     * The listener hears "google" or "facebook" from whichever network filled; each failure is
     * reported, and when both fail it hears nothing.
     */
    fun loadAds(activity: Activity, listener: LoginListener?) {
        val loader = AdLoader(activity, AdManager.adMobInterstitialId,
            UnifiedNativeAd.OnUnifiedNativeAdLoadedListener { ad ->
                unifiedNativeAds.add(ad)
                listener?.onLoginResult(true, "google")
            },
            object : AdListener() {
                override fun onAdFailedToLoad(errorCode: Int) {
                    super.onAdFailedToLoad(errorCode)
                    AdManager.reportError(activity, "Fail to load Admob Native   " + errorCode)
                    loadFacebookNativeAd(activity, listener)
                }
            })
        loader.loadAd(AdRequest.Builder().addTestDevice(activity.resources.getString(R.string.adtestdevice)).build())
    }

    private fun loadFacebookNativeAd(activity: Activity, listener: LoginListener?) {
        val nativeAd = NativeAd(activity, AdManager.facebookInterstitialId)
        nativeAd.setAdListener(object : com.facebook.ads.AdListener {
            override fun onError(ad: Ad, adError: AdError) {
                AdManager.reportError(activity, "Fail to load Fb Native  " + adError.errorCode + " : " + adError.errorMessage)
            }

            override fun onAdLoaded(ad: Ad) {
                facebookNativeAd = nativeAd
                listener?.onLoginResult(true, "facebook")
            }

            override fun onAdClicked(ad: Ad) {
            }

            override fun onLoggingImpression(ad: Ad) {
            }
        })
        nativeAd.loadAd()
    }

    /**
     * Offline the container stays empty; online AdManager's banner chain runs in a RelativeLayout
     * added to it.
     */
    fun attachTo(container: LinearLayout) {
        if (AdManager.isNetworkAvailable(activity)) {
            val layout = RelativeLayout(activity)
            container.addView(layout)
            AdManager.showBanner(activity, layout)
        }
    }
}

/*
 * Holds app-wide data and banner-ad handling: drawable tables for filters and steps, current photo
 * and preview bitmaps, asset bitmap loading, a network check and server error reports. showBanner
 * adds an AdMob banner to a RelativeLayout. If that load fails, AdMobErrorListener reports it
 * through reportError and calls showBannerFrom, which adds a Facebook banner to the same layout
 * when linkUrl is non-empty. reportError posts a form through a Volley queue that is built on
 * first use, and SuccessListener and ErrorResponseListener only log the outcome.
 */
package com.pellator.photoses.a4

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.util.Log
import android.widget.RelativeLayout
import com.facebook.ads.AdSettings
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.google.android.gms.ads.AdRequest
import com.pellator.photoses.R
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import java.io.File
import java.io.IOException

/**
 * Process-wide singleton, so the ad views, photo fields and icon tables last as long as the app
 * process.
 */
object AdManager {
    /**
     * Read once, when the object is first used; the system property photoses.baseUrl overrides the
     * built-in default. reportError appends "PkgError" with no separator, so the value must end in
     * a slash.
     */
    private var baseUrl = System.getProperty("photoses.baseUrl", "http://203.0.113.10:9568/")
    var preview: Bitmap? =null
    /**
     * 22 entries, so filter indices 0 to 21 map in order to filter_0 through filter_21.
     */
    val filterIcons = intArrayOf(R.drawable.filter_0, R.drawable.filter_1, R.drawable.filter_2, R.drawable.filter_3, R.drawable.filter_4, R.drawable.filter_5, R.drawable.filter_6, R.drawable.filter_7, R.drawable.filter_8, R.drawable.filter_9, R.drawable.filter_10, R.drawable.filter_11, R.drawable.filter_12, R.drawable.filter_13, R.drawable.filter_14, R.drawable.filter_15, R.drawable.filter_16, R.drawable.filter_17, R.drawable.filter_18, R.drawable.filter_19, R.drawable.filter_20, R.drawable.filter_21)
    /**
     * Each stepN table lists that step's icons in order, and the sizes differ (25, 25, 25, 20, 15,
     * 25, 30 and 9 for steps 1 to 8), so an index must be checked against its own table.
     */
    val step1Icons = intArrayOf(
        R.drawable.step1_1, R.drawable.step1_2, R.drawable.step1_3, R.drawable.step1_4,
        R.drawable.step1_5, R.drawable.step1_6, R.drawable.step1_7, R.drawable.step1_8, R.drawable.step1_9,
        R.drawable.step1_10, R.drawable.step1_11, R.drawable.step1_12, R.drawable.step1_13, R.drawable.step1_14, R.drawable.step1_15,
        R.drawable.step1_16, R.drawable.step1_17, R.drawable.step1_18, R.drawable.step1_19, R.drawable.step1_20, R.drawable.step1_21,
        R.drawable.step1_22, R.drawable.step1_23, R.drawable.step1_24, R.drawable.step1_25
    )
    val step2Icons = intArrayOf(
        R.drawable.step2_1, R.drawable.step2_2, R.drawable.step2_3, R.drawable.step2_4,
        R.drawable.step2_5, R.drawable.step2_6, R.drawable.step2_7, R.drawable.step2_8, R.drawable.step2_9,
        R.drawable.step2_10, R.drawable.step2_11, R.drawable.step2_12, R.drawable.step2_13,
        R.drawable.step2_14, R.drawable.step2_15, R.drawable.step2_16, R.drawable.step2_17,
        R.drawable.step2_18, R.drawable.step2_19, R.drawable.step2_20, R.drawable.step2_21,
        R.drawable.step2_22, R.drawable.step2_23, R.drawable.step2_24, R.drawable.step2_25
    )
    val step3Icons = intArrayOf(
        R.drawable.step3_1, R.drawable.step3_2, R.drawable.step3_3, R.drawable.step3_4,
        R.drawable.step3_5, R.drawable.step3_6, R.drawable.step3_7, R.drawable.step3_8, R.drawable.step3_9,
        R.drawable.step3_10, R.drawable.step3_11, R.drawable.step3_12, R.drawable.step3_13, R.drawable.step3_14,
        R.drawable.step3_15, R.drawable.step3_16, R.drawable.step3_17, R.drawable.step3_18, R.drawable.step3_19,
        R.drawable.step3_20, R.drawable.step3_21, R.drawable.step3_22, R.drawable.step3_23, R.drawable.step3_24,
        R.drawable.step3_25
    )
    val step4Icons = intArrayOf(
        R.drawable.step4_1, R.drawable.step4_2, R.drawable.step4_3, R.drawable.step4_4,
        R.drawable.step4_5, R.drawable.step4_6, R.drawable.step4_7, R.drawable.step4_8, R.drawable.step4_9,
        R.drawable.step4_10, R.drawable.step4_11, R.drawable.step4_12, R.drawable.step4_13,
        R.drawable.step4_14, R.drawable.step4_15, R.drawable.step4_16, R.drawable.step4_17,
        R.drawable.step4_18, R.drawable.step4_19, R.drawable.step4_20
    )
    val step5Icons = intArrayOf(
        R.drawable.step5_1, R.drawable.step5_2, R.drawable.step5_3, R.drawable.step5_4,
        R.drawable.step5_5, R.drawable.step5_6, R.drawable.step5_7, R.drawable.step5_8, R.drawable.step5_9,
        R.drawable.step5_10, R.drawable.step5_11, R.drawable.step5_12, R.drawable.step5_13, R.drawable.step5_14, R.drawable.step5_15
    )

    val step6Icons = intArrayOf(
        R.drawable.step6_1, R.drawable.step6_2, R.drawable.step6_3, R.drawable.step6_4, R.drawable.step6_5,
        R.drawable.step6_6, R.drawable.step6_7, R.drawable.step6_8, R.drawable.step6_9, R.drawable.step6_10,
        R.drawable.step6_11, R.drawable.step6_12,R.drawable.step6_13, R.drawable.step6_14, R.drawable.step6_15,
        R.drawable.step6_16,R.drawable.step6_17, R.drawable.step6_18, R.drawable.step6_19, R.drawable.step6_20,
        R.drawable.step6_21,R.drawable.step6_22, R.drawable.step6_23, R.drawable.step6_24, R.drawable.step6_25
    )
    val step7Icons = intArrayOf(
        R.drawable.step7_1, R.drawable.step7_2, R.drawable.step7_3, R.drawable.step7_4,
        R.drawable.step7_5, R.drawable.step7_6, R.drawable.step7_7, R.drawable.step7_8, R.drawable.step7_9,
        R.drawable.step7_10, R.drawable.step7_11, R.drawable.step7_12,R.drawable.step7_13, R.drawable.step7_14, R.drawable.step7_15,
        R.drawable.step7_16,R.drawable.step7_17, R.drawable.step7_18, R.drawable.step7_19, R.drawable.step7_20,
        R.drawable.step7_21,R.drawable.step7_22, R.drawable.step7_23, R.drawable.step7_24, R.drawable.step7_25,
        R.drawable.step7_26,R.drawable.step7_27, R.drawable.step7_28, R.drawable.step7_29, R.drawable.step7_30,
    )
    val step8Icons = intArrayOf(
        R.drawable.step8_1, R.drawable.step8_2, R.drawable.step8_3, R.drawable.step8_4, R.drawable.step8_5,
        R.drawable.step8_6, R.drawable.step8_7, R.drawable.step8_8, R.drawable.step8_9)
    /**
     * One entry per step, holding the first icon of that step's table, so thumbnails[i] matches
     * the first element of the table for step i + 1; e.g. thumbnails[3] is step4_1, the same as
     * step4Icons[0]. Adding a step means adding both its table and its thumbnail.
     */
    val thumbnails = intArrayOf(
        R.drawable.step1_1, R.drawable.step2_1, R.drawable.step3_1, R.drawable.step4_1, R.drawable.step5_1,
            R.drawable.step6_1, R.drawable.step7_1, R.drawable.step8_1
    )


    var cacheFile: File? = null
    var photo: Bitmap? = null

    /**
     * The most recently created banner views; each load replaces the stored reference, while views
     * added earlier stay in their layout.
     */
    private var googleAdView: com.google.android.gms.ads.AdView? = null
    private var facebookAdView: AdView? = null

    /**
     * Serves as the unit id for both the AdMob and the Facebook banner views.
     */
    private var adUnitId: String? = ""
    private var requestQueue: RequestQueue? = null
    /**
     * Returns null when the asset cannot be opened (the IOException is swallowed) or when the
     * bytes do not decode to a bitmap. The asset stream is closed either way.
     */
    fun loadAssetBitmap(context: Context, filePath: String): Bitmap? {
        var bmp: Bitmap? = null
        try {
            bmp = context.assets.open(filePath).use { BitmapFactory.decodeStream(it) }
        } catch (e: IOException) {
        }

        return bmp
    }

    /**
     * These three can be read from anywhere but assigned only inside AdManager; linkUrl also
     * decides in showBannerFrom whether a Facebook fallback banner is loaded.
     */
    var adMobInterstitialId = ""
        private set
    var facebookInterstitialId = ""
        private set
    var linkUrl = ""
        private set

    /**
     * Only the AdMob banner is started here; a Facebook banner is loaded only after an AdMob load
     * failure.
     */
    fun showBanner(context: Context, layout: RelativeLayout) {
        if (adUnitId != null) {
            loadGoogleBanner(context, layout)
        }
    }

    private fun loadFacebookBanner(context: Context, layout: RelativeLayout) {
        // Registers the device id from string resource test_device before the view is built, so
        // that device is served test ads.
        AdSettings.addTestDevice(context.resources.getString(R.string.test_device))
        // Fixed 50dp-high banner; load errors reach FacebookBannerListener, which reports them
        // through reportError but does not try another network.
        facebookAdView = AdView(context, adUnitId, AdSize.BANNER_HEIGHT_50)

        layout.addView(facebookAdView)

        // load facebook ad
        facebookAdView!!.loadAd()

        // add listener
        facebookAdView!!.setAdListener(FacebookBannerListener(context))
    }

    private fun loadGoogleBanner(context: Context, layout: RelativeLayout) {
        googleAdView = com.google.android.gms.ads.AdView(context)
        // SMART_BANNER sizes the ad to the screen width; the test device id comes from string
        // resource adtestdevice, which is a different resource from the one the Facebook banner
        // uses.
        googleAdView!!.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER)
        googleAdView!!.setAdUnitId(adUnitId)
        // Create ad request.
        val adBuilder: AdRequest.Builder = AdRequest.Builder()
        adBuilder.addTestDevice(context.resources.getString(R.string.adtestdevice))
        val adRequest: AdRequest = adBuilder.build()
        googleAdView!!.loadAd(adRequest)
        layout.addView(googleAdView)

        // On a failed load, AdMobErrorListener reports the error code and asks showBannerFrom for
        // a Facebook banner in this same layout.
        googleAdView!!.setAdListener(AdMobErrorListener(context, layout))
    }

    /**
     * The adManager argument is used only to reach loadFacebookBanner. An empty linkUrl adds
     * nothing, and any non-empty value adds one Facebook banner view to the layout.
     */
    fun showBannerFrom(adManager: AdManager, context: Context, layout: RelativeLayout) {
        when (linkUrl.length) {
            0 -> {
            }
            else -> {
                adManager.loadFacebookBanner(context, layout)
            }
        }
    }

    fun onPhotoChanged(photoBitmap: Bitmap?) {

    }

    /**
     * Returns true at the first network reported as CONNECTED, and false when the list is null or
     * none is connected. For example, states [DISCONNECTED, CONNECTED] log index 0, then index 1
     * and "connected!", and return true.
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (connectivityManager != null) {
            val info = connectivityManager.getAllNetworkInfo()
            if (info != null) {
                for (i in info.indices) {
                    Log.w("INTERNET:", i.toString())
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        Log.w("INTERNET:", "connected!")
                        return true
                    }
                }
            }
        }
        return false
    }

    fun reportError(context: Context, error: String) {
        // Because baseUrl is joined without a separator, a base ending in a slash gives a URL
        // ending in /PkgError.
        val url = baseUrl+"PkgError"

        // The same url is passed for both URL arguments, and ErrorReportRequest sends to the
        // second one, posting the package name and error text as form fields. A reply goes to
        // SuccessListener and a failure to ErrorResponseListener, and both only log.
        val jsonReq = ErrorReportRequest(
            context,
            error,
            url,
            Request.Method.POST, url,
            SuccessListener,
            ErrorResponseListener
        )
        // Every report goes through one request queue, built from the application context by the
        // first report.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context.applicationContext)
        // Volley performs the request on its own threads, so reportError returns without waiting
        // for the server.
        requestQueue!!.add(jsonReq)
    }
}

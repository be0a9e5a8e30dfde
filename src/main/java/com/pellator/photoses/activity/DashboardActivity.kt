/*
 * Runs the app's home screen, which lets the user crop a new photo, open the album behind an
 * interstitial ad, rate or share the app, open the login screen, and see a native ad slot.
 * onCreate enables fullscreen, creates both interstitials, asks for storage permission and wires
 * the buttons in initViews. It then hands a LoginListener to BannerAdHelper. That callback's
 * loginType string chooses whether the Facebook or the Google native renderer fills
 * nativeAdContainer, and each renderer clears the container first. A cropped photo reaches
 * TattooActvity through AdManager.photo, not through the Intent.
 */
package com.pellator.photoses.activity

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.facebook.ads.Ad
import com.facebook.ads.AdChoicesView
import com.facebook.ads.AdError
import com.facebook.ads.AdIconView
import com.facebook.ads.AdSettings
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.facebook.ads.NativeAd
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.kaopiz.kprogresshud.KProgressHUD
import com.pellator.photoses.R
import com.pellator.photoses.ViewIds
import com.pellator.photoses.adhelper.BannerAdHelper
import com.pellator.photoses.listener.LoginListener
import com.pellator.photoses.prefs.UserPrefs
import com.pellator.photoses.relation.activity.LoginActivity
import com.pellator.photoses.a4.AdManager
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView

import java.io.IOException

class DashboardActivity : AppCompatActivity() {

    /**
     * Facebook interstitial, assigned once in onCreate and only read elsewhere. The album button
     * loads it only after the AdMob interstitial fails.
     */
    var interstitialAd: InterstitialAd? = null
        private  set


    /**
     * AdMob interstitial. Its ad unit id is set once in onCreate, before any load, and each album
     * click replaces its listener.
     */
    private var adMobInterstitial: com.google.android.gms.ads.InterstitialAd? = null
    private  var clickLayout: LinearLayout? = null
    private  var albumLayout: LinearLayout? = null

    private var shareLayout: LinearLayout? = null
    private  var rateLayout: LinearLayout? = null

    private  var nativeAdContainer: LinearLayout? = null
    private var fbNativeAd: NativeAd? = null
    private var unifiedNativeAd: UnifiedNativeAd? = null
    private var itemViewTypeList: MutableList<Any> = ArrayList()
    private var loginListener: LoginListener? = null
    private var nativeAdLoader: BannerAdHelper? = null
    private var profileManager : UserPrefs?=null

    /**
     * Created lazily by findCachedView and keyed by view id.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Request code that onActivityResult checks before decoding a picked image.
     */
    private val pickImageRequest = 101

    /**
     * Returns null until onCreate has run, and the album click handler dereferences the result
     * with !!.
     */
    fun getAdMobInterstitial(): com.google.android.gms.ads.InterstitialAd?{
        return this.adMobInterstitial
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.dash_board_layout)
        // Both interstitials must exist before initViews, because the album click handler uses
        // them without null checks.
        interstitialAd = InterstitialAd(this, AdManager.facebookInterstitialId)
        // Marks the device whose id is stored in resources as a test device for the Facebook ad
        // SDK.
        AdSettings.addTestDevice(resources.getString(R.string.test_device))
        adMobInterstitial = com.google.android.gms.ads.InterstitialAd(this)

        adMobInterstitial!!.setAdUnitId(AdManager.adMobInterstitialId)
        // Asks for storage permission on every creation from API 23 onward. Nothing else in the
        // screen waits for the answer.
        requestStoragePermission()
        profileManager = UserPrefs(this)
        initViews()

        nativeAdLoader = BannerAdHelper(this)
        nativeAdContainer = findViewById(R.id.native_ad_container)
        // Sends native ad rendering to one of two renderers based on the loginType string. Any
        // other value does nothing, and isLogin is never read.
        loginListener = object : LoginListener {
            override fun onLoginResult(isLogin: Boolean, loginType: String) {
                if (loginType == "facebook") {
                    loadFacebookNativeAd()
                } else if (loginType == "google") {
                    loadGoogleNativeAd()
                }
            }
        }
        // Nothing is drawn here. A native ad appears only when the helper calls the listener back.
        nativeAdLoader!!.loadAds(this, loginListener)
    }


    /**
     * Shows the first unified native ad the helper holds. If the helper holds none, the screen
     * stays unchanged. With two cached ads, index 0 is shown every time.
     */
    fun loadGoogleNativeAd() {

        if (nativeAdLoader != null &&  nativeAdLoader!!.getUnifiedNativeAds().size > 0) {
            // Destroys the ad shown before, so only the one being displayed stays alive.
            unifiedNativeAd?.destroy()
            unifiedNativeAd = nativeAdLoader!!.getUnifiedNativeAds()[0]
            // Inflated with no parent, so the root layout parameters from the XML are ignored and
            // the container's defaults apply when it is added.
            val adView = layoutInflater
                .inflate(R.layout.ad_unified_admob, null) as UnifiedNativeAdView
            populateUnifiedAdView(
                unifiedNativeAd!!,
                adView
            )

            // Removes whichever ad, Facebook or Google, occupied the slot before.
            nativeAdContainer!!.removeAllViews()
            nativeAdContainer!!.addView(adView)

        }
    }


    /**
     * The crop screen sends its result back to onActivityResult under
     * CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private fun startCropper() {
        CropImage.activity().apply {
            setGuidelines(CropImageView.Guidelines.ON)
            start(this@DashboardActivity)
        }
    }

    /**
     * Below API 23 permissions are granted at install time, so nothing needs to be asked.
     */
    private fun requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Returns at once; the user's answer arrives later, asynchronously.
            requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 786)
            return
        } else return

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // 786 must match the request code passed in requestStoragePermission; the result does not
        // change any behaviour here. A cancelled prompt answers with no results.
        if (requestCode == 786 && grantResults.isNotEmpty()) {
            when (grantResults[0]) {
            }
        }
    }

    private class VideoCallback : VideoController.VideoLifecycleCallbacks() {
        override fun onVideoEnd() {
            super.onVideoEnd()
        }
    }


    /**
     * Assigns every asset view to adView, then fills each one. Assets the ad lacks are hidden with
     * INVISIBLE, which keeps their space in the layout. The icon is the exception: it uses GONE,
     * so its space collapses.
     */
    private fun populateUnifiedAdView(
        nativeAd: UnifiedNativeAd,
        adView: UnifiedNativeAdView
    ) {
        adView.mediaView = adView.findViewById(R.id.ad_media)
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        adView.priceView = adView.findViewById(R.id.ad_price)
        adView.starRatingView = adView.findViewById(R.id.ad_stars)
        adView.storeView = adView.findViewById(R.id.ad_store)
        adView.advertiserView = adView.findViewById(R.id.ad_advertiser)

        (adView.headlineView as TextView).text = nativeAd.headline

        if (nativeAd.body == null) {
            adView.bodyView.visibility = View.INVISIBLE
        } else {
            adView.bodyView.visibility = View.VISIBLE
            (adView.bodyView as TextView).text = nativeAd.body
        }

        if (nativeAd.callToAction == null) {
            adView.callToActionView.visibility = View.INVISIBLE
        } else {
            adView.callToActionView.visibility = View.VISIBLE
            (adView.callToActionView as Button).text = nativeAd.callToAction
        }

        if (nativeAd.icon == null) {
            adView.iconView.visibility = View.GONE
        } else {
            (adView.iconView as ImageView).setImageDrawable(
                nativeAd.icon.drawable
            )
            adView.iconView.visibility = View.VISIBLE
        }

        if (nativeAd.price == null) {
            adView.priceView.visibility = View.INVISIBLE
        } else {
            adView.priceView.visibility = View.VISIBLE
            (adView.priceView as TextView).text = nativeAd.price
        }

        if (nativeAd.store == null) {
            adView.storeView.visibility = View.INVISIBLE
        } else {
            adView.storeView.visibility = View.VISIBLE
            (adView.storeView as TextView).text = nativeAd.store
        }

        if (nativeAd.starRating == null) {
            adView.starRatingView.visibility = View.INVISIBLE
        } else {
            (adView.starRatingView as RatingBar).rating = nativeAd.starRating.toFloat()
            adView.starRatingView.visibility = View.VISIBLE
        }

        if (nativeAd.advertiser == null) {
            adView.advertiserView.visibility = View.INVISIBLE
        } else {
            (adView.advertiserView as TextView).text = nativeAd.advertiser
            adView.advertiserView.visibility = View.VISIBLE
        }

        // Called after all asset views are assigned and filled, so the SDK sees the completed
        // view.
        adView.setNativeAd(nativeAd)

        val vc = nativeAd.videoController

        // Video callbacks are attached only to ads that have video content.
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(DashboardActivity.VideoCallback())
        }

    }


    /**
     * Handles two results independently: an image picked under request code 101, and the crop
     * screen's result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Needs RESULT_OK and a non-null Uri. A cancelled pick fails this check and is silently
        // ignored.
        if (requestCode == pickImageRequest && resultCode == RESULT_OK && data != null && data.data != null) {
            val imagePath = data.data
            try {
                var mBitmap = MediaStore.Images.Media.getBitmap(
                    contentResolver,
                    imagePath
                )
                // An IOException while decoding is printed and dropped, so onPhotoChanged is not
                // called.
                AdManager.onPhotoChanged(mBitmap)
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }



        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result = CropImage.getActivityResult(data)
            // On success, the decoded bitmap is stored in AdManager.photo before TattooActvity
            // starts, which is how the image reaches that screen. A decoding failure prevents the
            // navigation.
            if (resultCode == RESULT_OK) {
                try {
                    val resultUri = result.uri
                    var bitmap = MediaStore.Images.Media.getBitmap(
                        contentResolver,
                        resultUri
                    )
                    AdManager.photo = bitmap
                    startActivity(Intent(applicationContext,TattooActvity::class.java))
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // Reports a crop error with a toast. Any other result code, such as a cancel, does
                // nothing.
                val error = result.error
                Toast.makeText(this, "Cropping failed: " + error.message, Toast.LENGTH_LONG).show()
            }
        }


    }

    /**
     * Must run after both interstitials are created in onCreate, because the handlers set up here
     * use them.
     */
    private fun initViews() {

        // These throw ClassCastException if the layout ids are not LinearLayouts.
        clickLayout = findViewById(R.id.txt_click)
        albumLayout = findViewById(R.id.txt_alub)

        rateLayout = findViewById(R.id.rate_us)

        // Tries the store app's market URI first. If no activity handles that scheme, it falls
        // back to the web page for the same package name.
        rateLayout!!.setOnClickListener(View.OnClickListener {
            val appPackageName = applicationContext.packageName
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$appPackageName")
                    )
                )
            } catch (anfe: android.content.ActivityNotFoundException) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                    )
                )
            }
        })

        (findCachedView(ViewIds.appname) as TextView).setOnClickListener {
            // Opens the login screen. overridePendingTransition comes right after startActivity so
            // the fade applies to this transition.
            startActivity(Intent(this@DashboardActivity, LoginActivity::class.java))
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }

        clickLayout!!.setOnClickListener(View.OnClickListener {
            // Starts the crop flow, whose result is handled in onActivityResult.
            startCropper()
        })


        albumLayout!!.setOnClickListener(View.OnClickListener {
 

            // When offline, the album opens at once. When online, an interstitial stands in front
            // of it.
            if (AdManager.isNetworkAvailable(applicationContext)) {
                // A spinner that cannot be cancelled covers the screen until an ad loads or both
                // ad sources fail.
                val progresshud = KProgressHUD.create(this)

                progresshud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                progresshud.setCancellable(false)
                progresshud.setWindowColor(
                    resources.getColor(
                        R.color.background
                    )
                )
                progresshud.setAnimationSpeed(2)
                progresshud.setDimAmount(0.5f)
                progresshud.show()
                getAdMobInterstitial()!!.loadAd(
                    AdRequest.Builder().addTestDevice(resources.getString(R.string.adtestdevice))
                        .build()
                )
                // Each click installs a new listener in place of the previous one.
                getAdMobInterstitial()!!.setAdListener(object : AdListener() {
                    override fun onAdClosed() {
                        super.onAdClosed()
                        // The album opens only after the user closes the ad.
                        startActivity(Intent(applicationContext, AlbumActivity::class.java))

                    }

                    // Fallback: the AdMob error code i is reported, then the Facebook interstitial
                    // is loaded. The spinner stays up until Facebook loads or errors.
                    override fun onAdFailedToLoad(i: Int) {
                        super.onAdFailedToLoad(i)
                        AdManager.reportError(this@DashboardActivity, "Fail to load Admob Intreatial   " + i)
                        interstitialAd!!.setAdListener(object : InterstitialAdListener {
                            override fun onInterstitialDisplayed(ad: Ad) {}

                            override fun onInterstitialDismissed(ad: Ad) {

                                // Closing the Facebook ad opens the album.
                                startActivity(Intent(applicationContext, AlbumActivity::class.java))


                            }

                            // When both ad sources fail, the spinner is dismissed, the code and
                            // message are reported, and the album still opens, so the user is
                            // never left waiting.
                            override fun onError(ad: Ad, adError: AdError) {
                                progresshud.dismiss()
                                AdManager.reportError(applicationContext, "Fail to load Fb Intreatial  " + adError.getErrorCode() + " : " + adError.getErrorMessage())
                                startActivity(Intent(applicationContext, AlbumActivity::class.java))

                            }

                            override fun onAdLoaded(ad: Ad) {
                                // The spinner is dismissed only when the ad really is loaded and
                                // shown.
                                if (interstitialAd!!.isAdLoaded()) {
                                    interstitialAd!!.show()
                                    progresshud.dismiss()
                                }
                            }

                            override fun onAdClicked(ad: Ad) {
                            }

                            override fun onLoggingImpression(ad: Ad) {
                            }
                        })
                        interstitialAd!!.loadAd()
                    }

                    // On an AdMob success the spinner is dismissed first, and the ad is shown only
                    // if isLoaded confirms it.
                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        progresshud.dismiss()
                        if (getAdMobInterstitial()!!.isLoaded()) {
                            getAdMobInterstitial()!!.show()
                        }
                    }
                })
            } else {
                // When offline, the album opens with no ad attempt.
                startActivity(Intent(applicationContext, AlbumActivity::class.java))
            }



        })

        // A banner is requested only when the network is available. Otherwise the container stays
        // empty.
        val adContainer = findViewById(R.id.rl_ads) as RelativeLayout
        if(AdManager.isNetworkAvailable(applicationContext)){
            AdManager.showBanner(applicationContext, adContainer)
        }

        shareLayout = findViewById(R.id.txt_share)
        shareLayout!!.setOnClickListener(View.OnClickListener {
            // The prefix stays empty without a stored referral code. With code X the text reads
            // "Here is my referal code : X. I Just Love…", and without one it begins ". I Just
            // Love…".
            var referalCode=""
           if( profileManager!!.hasReferralCode())
               referalCode="Here is my referal code : ${profileManager!!.getReferralCode()}"
            val share = Intent(Intent.ACTION_SEND)
            share.putExtra(
                Intent.EXTRA_TEXT,
                    referalCode+". " + "I Just " + "Love this App:" +
                        getString(R.string.app_name) + " Try it Now : https://play.google.com/store/apps/details?id=$packageName"
            )
            // The plain-text type lets any app that accepts text receive it, and the intent starts
            // without a chooser.
            share.type = "text/plain"
            startActivity(share)
        })



    }


    /**
     * super is not called, so Back shows a confirmation dialog instead of closing the screen.
     */
    override fun onBackPressed() {


        val builder = AlertDialog.Builder(this)
        val inflater = this.layoutInflater


        val dialogView = inflater.inflate(R.layout.dialog_backpress, null)
        builder.setView(dialogView)

        val yesBtn = dialogView.findViewById(R.id.btnyes) as Button
        val noBtn = dialogView.findViewById(R.id.btnno) as Button
        val dialog = builder.create()


        dialog.show()
        val window = dialog.window
        // A transparent window background lets only the inflated layout draw.
        window!!.setBackgroundDrawableResource(android.R.color.transparent)

        // Yes finishes this activity and every activity below it in the task, then ends the
        // process.
        yesBtn.setOnClickListener { v ->

            finish()
            finishAffinity()
            System.exit(0)

        }
        // No only dismisses the dialog, and the screen stays as it was.
        noBtn.setOnClickListener(DismissExitButtonListener(dialog))

    }

    /**
     * Keeps a reference to the dialog so a click can dismiss it.
     */
    private class DismissExitButtonListener(private val dialog: AlertDialog) : View.OnClickListener {

        override fun onClick(v: View) {
            this.dialog.dismiss()
        }

    }


    /**
     * Draws the helper's Facebook native ad into the same container, replacing what was there. If
     * the helper is null or holds no ad, nothing changes.
     */
    private fun loadFacebookNativeAd() {

        if (nativeAdLoader?.getFacebookNativeAd()!=null) {
            fbNativeAd = nativeAdLoader!!.getFacebookNativeAd()

            // Looks up the same id that onCreate stored.
            nativeAdContainer = findViewById(R.id.native_ad_container)

// Add the Ad choices icon
            val inflater = LayoutInflater.from(this@DashboardActivity)
            // The container is passed only for layout parameters (attachToRoot is false). The view
            // is added explicitly after the container is cleared.
            val adView = inflater.inflate(R.layout.ad_unit, nativeAdContainer, false) as LinearLayout
            nativeAdContainer!!.removeAllViews()
            nativeAdContainer!!.addView(adView)

            // Found through the activity, so adView has to be attached above before this lookup
            // can reach the container inside it.
            val adChoicesContainer = findViewById(R.id.ad_choices_container) as LinearLayout
            val adChoicesView = AdChoicesView(this@DashboardActivity, fbNativeAd, true)
            // Index 0 places the AdChoices icon before any other child.
            adChoicesContainer.addView(adChoicesView, 0)

// Create native UI using the ad metadata.
            val nativeAdIcon = adView.findViewById(R.id.native_ad_icon) as AdIconView
            val nativeAdTitle = adView.findViewById(R.id.native_ad_title) as TextView
            val nativeAdMedia = adView.findViewById(R.id.native_ad_media) as com.facebook.ads.MediaView
            val nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context) as TextView
            val nativeAdBody = adView.findViewById(R.id.native_ad_body) as TextView
            val sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label) as TextView
            val nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action) as Button

// Set the Text.
            nativeAdTitle.text = fbNativeAd!!.advertiserName
            nativeAdBody.text = fbNativeAd!!.adBodyText
            nativeAdSocialContext.text = fbNativeAd!!.adSocialContext
            // INVISIBLE keeps the button's space when the ad has no call to action.
            nativeAdCallToAction.visibility = if (fbNativeAd!!.hasCallToAction()) View.VISIBLE else View.INVISIBLE
            nativeAdCallToAction.text = fbNativeAd!!.adCallToAction
            sponsoredLabel.text = fbNativeAd!!.sponsoredTranslation

// Create a list of clickable views
            val clickableViews = ArrayList<View>()
            clickableViews.add(nativeAdTitle)
            clickableViews.add(nativeAdCallToAction)

// Register the Title and CTA button to listen for clicks.
            fbNativeAd!!.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews)
        }
    }

    /**
     * Memoizes findViewById by id. A null result is stored, but HashMap's get returns the same
     * null for it, so a missing view is looked up again on every call.
     */
    fun findCachedView(resourceId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var v = viewCache!![resourceId]
        if (v == null) {
            v = findViewById(resourceId)
            viewCache!!.put(resourceId, v)
        }
        return v
    }

    companion object


}

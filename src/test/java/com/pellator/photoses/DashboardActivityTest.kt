/*
 * Robolectric tests of the dashboard and the screens it opens. They cover the launch from the
 * launcher, the storage permission request and the banner, and the crop flow into the tattoo
 * editor. They also cover the album with and without interstitials, the share text with its
 * referral code, the rating link and its web fallback, the referral-code screen, the exit dialog
 * and the native ad slot with each network. stopServing switches ad serving off for both networks
 * after every test, so a test that turns one on does not affect the next.
 */
package com.pellator.photoses

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.pellator.photoses.a4.AdManager
import com.pellator.photoses.activity.AlbumActivity
import com.pellator.photoses.activity.DashboardActivity
import com.pellator.photoses.activity.TattooActvity
import com.pellator.photoses.prefs.UserPrefs
import com.pellator.photoses.relation.activity.LoginActivity
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageActivity
import com.theartofdev.edmodo.cropper.CropImageView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DashboardActivityTest {

    @After
    fun stopServing() {
        // Both are reset whichever one the test turned on.
        com.google.android.gms.ads.StandIn.setServing(false)
        com.facebook.ads.StandIn.setServing(false)
    }

    /**
     * Each entry is a LinearLayout whose first child is the TextView holding its label.
     */
    private fun entryWord(activity: Activity, id: Int) =
        ((activity.findViewById<LinearLayout>(id)).getChildAt(0) as TextView).text.toString()

    @Test
    fun startsFromLauncherAsksForStorageAndRequestsTheBanner() {
        val since = reportCount()
        val activity = launchFromLauncher()

        assertTrue(activity is DashboardActivity)
        assertEquals("Photoses", activity.findViewById<TextView>(R.id.appname).text.toString())
        // The four entry labels, in the order of the ids listed here.
        assertEquals(listOf("Crop a photo", "Album", "Share", "Rate us"),
            listOf(R.id.txt_click, R.id.txt_alub, R.id.txt_share, R.id.rate_us).map { entryWord(activity, it) })
        // The storage request is identified only by its request code.
        assertEquals(786, shadowOf(activity).lastRequestedPermission.requestCode)
        val banner = activity.findViewById<RelativeLayout>(R.id.rl_ads)
        // Google's AdView is already in the container before its load fails.
        assertTrue(banner.getChildAt(0) is com.google.android.gms.ads.AdView)
        // Google fails and is reported; with no linkUrl, no Facebook banner follows.
        awaitReports(since, "Fail to load Admob banner   2")
        assertEquals(1, banner.childCount)
    }

    @Test
    fun offlineNoBannerIsRequested() {
        goOffline()
        val activity = launch<DashboardActivity>()
        // Offline, nothing at all is added to the banner container.
        assertEquals(0, activity.findViewById<RelativeLayout>(R.id.rl_ads).childCount)
    }

    /**
     * Runs the whole crop flow: tap the crop entry and open the cropper from the started intent.
     * It answers the cropper's image pick with the file, crops if the cropper is still open, and
     * hands the cropper's result back to the dashboard. Returns that result code and data.
     */
    private fun pickedImage(activity: Activity, file: File): Pair<Int, Intent?> {
        activity.findViewById<View>(R.id.txt_click).performClick()
        val forResult = shadowOf(activity).nextStartedActivityForResult
        // The crop is started for a result with request code 203 and targets CropImageActivity.
        assertEquals(203, forResult.requestCode)
        assertEquals(CropImageActivity::class.java.name, forResult.intent.component!!.className)
        val cropper = Robolectric.buildActivity(CropImageActivity::class.java, forResult.intent).setup().get()
        val pick = shadowOf(cropper).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // Answers the cropper's content pick with a file URI for the given path.
        shadowOf(cropper).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        idle()
        // For a missing file the cropper finishes by itself with an error, so no cropping is done.
        if (!cropper.isFinishing) {
            // Drag the frame's right edge to the middle of the picture, then crop.
            val view = ((cropper.findViewById<View>(android.R.id.content) as android.view.ViewGroup).getChildAt(0)
                    as LinearLayout).getChildAt(0) as CropImageView
            val picked = BitmapFactory.decodeFile(file.path)
            // The cropper scales the picture to fit. For a wide picture the width ratio is the
            // smaller one and the picture is centred across the view. Example: 240x120 in a
            // 480x480 view gives scale 2, left 0, right edge 480 and middle 240.
            val scale = minOf(view.width / picked.width.toFloat(), view.height / picked.height.toFloat())
            val left = (view.width - picked.width * scale) / 2
            val y = view.height / 2f
            // picked.width / 2 is integer division; for the 240-wide picture it is exactly 120.
            val middle = left + picked.width / 2 * scale
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, left + picked.width * scale, y, 0))
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, middle, y, 0))
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, middle, y, 0))
            ((view.parent as LinearLayout).getChildAt(1) as Button).performClick()
        }
        // Draining the started intents lets later nextStarted calls see only what the result
        // triggers.
        while (nextStarted(activity) != null) Unit // the cropper and its image pick
        // The dashboard gets the cropper's own result code and data, as onActivityResult would.
        shadowOf(activity).receiveResult(forResult.intent, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
        return shadowOf(cropper).resultCode to shadowOf(cropper).resultIntent
    }

    @Test
    fun cropOpensTheTattooEditorWithTheFramedPart() {
        val activity = launch<DashboardActivity>()
        // Blue on the left half, red on the right; the frame is dragged onto the blue half.
        val halves = Bitmap.createBitmap(IntArray(240 * 120) { if (it % 240 < 120) Color.BLUE else Color.RED },
            240, 120, Bitmap.Config.ARGB_8888)
        // Saved as JPEG, so colours come back with small compression errors; hence the thresholds
        // below.
        val photo = writeJpeg(File(app.cacheDir, "picked.jpg"), halves)

        val (code, data) = pickedImage(activity, photo)

        assertEquals(Activity.RESULT_OK, code)
        val cropped = BitmapFactory.decodeFile(CropImage.getActivityResult(data).uri.path)
        // Dragging the right edge to the middle of a 240x120 picture leaves its left half,
        // 120x120.
        assertEquals(120 to 120, cropped.width to cropped.height)
        // A corner, the centre and a point near the bottom all sample blue, so the crop came from
        // the left half.
        for ((x, y) in listOf(2 to 2, 60 to 60, 110 to 117)) {
            val pixel = cropped.getPixel(x, y)
            assertTrue(Color.blue(pixel) > 0xE0 && Color.red(pixel) < 0x20)
        }
        // Not its size: Robolectric's MediaStore.Images.Media.getBitmap returns a fixed 100x100 bitmap.
        assertNotNull(AdManager.photo)
        // The tattoo editor opens only after a crop succeeds.
        assertEquals(TattooActvity::class.java.name, nextStarted(activity)!!.component!!.className)
    }

    @Test
    fun missingImageReturnsTheCropperErrorAndOpensNothing() {
        val activity = launch<DashboardActivity>()
        val (code, data) = pickedImage(activity, File(app.cacheDir, "gone.jpg"))

        // The cropper reports the failure itself, and its message names the missing file.
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, code)
        assertTrue(CropImage.getActivityResult(data).error.message!!.contains("gone.jpg"))
        // The dashboard starts nothing on an error result.
        assertNull(nextStarted(activity))
    }

    @Test
    fun albumOpensAtOnceOffline() {
        goOffline()
        val activity = launch<DashboardActivity>()
        // Offline, the tap starts the album directly.
        activity.findViewById<View>(R.id.txt_alub).performClick()
        assertEquals(AlbumActivity::class.java.name, nextStarted(activity)!!.component!!.className)
    }

    @Test
    fun albumOpensOnlineAfterBothInterstitialsFail() {
        val activity = launch<DashboardActivity>()
        // Launch-time work settles before the count is taken, so its reports are not counted here.
        idle()
        val since = reportCount()
        activity.findViewById<View>(R.id.txt_alub).performClick()
        // While the interstitials load, a dialog is showing and nothing has started.
        val hud = ShadowDialog.getLatestDialog()
        assertTrue(hud.isShowing)
        assertNull(nextStarted(activity))

        awaitReports(since, "Fail to load Admob Intreatial   2", "Fail to load Fb Intreatial  1000 : ")
        // The dialog closes once both networks have failed, and only then does the album start.
        assertFalse(hud.isShowing)
        assertEquals(AlbumActivity::class.java.name, nextStarted(activity)!!.component!!.className)
    }

    @Test
    fun albumOpensWhenTheServedInterstitialCloses() {
        val activity = launch<DashboardActivity>()
        // Turned on after launch and before the tap.
        com.google.android.gms.ads.StandIn.setServing(true)
        activity.findViewById<View>(R.id.txt_alub).performClick()
        idle()
        // With an ad served, the dialog is gone and the album starts once the ad closes.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(AlbumActivity::class.java.name, nextStarted(activity)!!.component!!.className)
    }

    /**
     * Taps Share and returns the text of the plain-text send intent it starts.
     */
    private fun sharedText(activity: Activity): String {
        activity.findViewById<View>(R.id.txt_share).performClick()
        val share = nextStarted(activity)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("text/plain", share.type)
        return share.getStringExtra(Intent.EXTRA_TEXT)!!
    }

    @Test
    fun shareSendsTheAppLinkWithTheStoredReferralCode() {
        val activity = launch<DashboardActivity>()
        val link = "Photoses Try it Now : https://play.google.com/store/apps/details?id=com.pellator.photoses"
        // With no stored code the prefix is empty, so the text begins with ". I Just Love".
        assertEquals(". I Just Love this App:$link", sharedText(activity))

        UserPrefs(activity).setReferralCode("AB12")
        // The code is read on each tap, so one set between taps shows up in the next share.
        assertEquals("Here is my referal code : AB12. I Just Love this App:$link", sharedText(activity))
    }

    @Test
    fun rateOpensTheMarketOrElseTheStorePage() {
        val activity = launch<DashboardActivity>()
        activity.findViewById<View>(R.id.rate_us).performClick()
        // The market link is tried first; Robolectric starts it without checking that any app
        // takes it.
        assertEquals("market://details?id=com.pellator.photoses", nextStarted(activity)!!.dataString)

        // No app takes market:// links: the https page opens instead.
        shadowOf(app).checkActivities(true)
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.pellator.photoses"))
        // Only the https page gets a handler, so the market intent fails and the web intent
        // starts.
        shadowOf(app.packageManager).addResolveInfoForIntent(web, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" }
        })
        activity.findViewById<View>(R.id.rate_us).performClick()
        assertEquals(web.dataString, nextStarted(activity)!!.dataString)
    }

    @Test
    fun loginStoresTheCodeThatTheShareTextCarries() {
        val activity = launch<DashboardActivity>()
        // A tap on the app name opens the referral-code screen.
        activity.findViewById<View>(R.id.appname).performClick()
        val opened = nextStarted(activity)!!
        assertEquals(LoginActivity::class.java.name, opened.component!!.className)

        val login = Robolectric.buildActivity(LoginActivity::class.java, opened).setup().get()
        // An empty field saves nothing and the screen stays open.
        login.findViewById<View>(R.id.btn_save_code).performClick()
        assertFalse(login.isFinishing)
        assertFalse(UserPrefs(login).hasReferralCode())

        // Spaces around the code are trimmed before saving, so the share text carries XY9.
        login.findViewById<EditText>(R.id.edt_referral_code).setText(" XY9 ")
        login.findViewById<View>(R.id.btn_save_code).performClick()
        assertTrue(login.isFinishing)
        // The dashboard picks up the new code without being recreated.
        assertTrue(sharedText(activity).startsWith("Here is my referal code : XY9. "))
    }

    @Test
    fun backAsksAndNoKeepsTheApp() {
        val activity = launch<DashboardActivity>()
        // Back shows a confirm dialog instead of closing at once.
        activity.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // Choosing no dismisses the dialog and keeps the dashboard.
        dialog.findViewById<Button>(R.id.btnno)!!.performClick()
        assertFalse(dialog.isShowing)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun nativeSlotStaysEmptyWhenBothNetworksFail() {
        val since = reportCount()
        val activity = launch<DashboardActivity>()
        // Google's native failure triggers the Facebook attempt; once both have failed the slot
        // gets no child.
        awaitReports(since, "Fail to load Admob Native   2", "Fail to load Fb Native  1000 : ")
        assertEquals(0, activity.findViewById<LinearLayout>(R.id.native_ad_container).childCount)
    }

    @Test
    fun googleNativeAdFillsTheSlot() {
        com.google.android.gms.ads.StandIn.setServing(true)
        val activity = launch<DashboardActivity>()
        idle()
        // The Google ad is shown in a UnifiedNativeAdView that is the container's first child.
        val adView = activity.findViewById<LinearLayout>(R.id.native_ad_container).getChildAt(0) as UnifiedNativeAdView
        assertEquals("Stand-in ad", (adView.headlineView as TextView).text.toString())
        assertEquals("Open", (adView.callToActionView as Button).text.toString())
        assertEquals(View.VISIBLE, adView.bodyView.visibility)
        // The stand-in's ad has no icon, price or rating.
        assertEquals(View.GONE, adView.iconView.visibility)
        // A missing icon is GONE, but a missing price and rating are INVISIBLE and keep their
        // space.
        assertEquals(View.INVISIBLE, adView.priceView.visibility)
        assertEquals(View.INVISIBLE, adView.starRatingView.visibility)
    }

    @Test
    fun facebookNativeAdFillsTheSlotWhenGoogleFails() {
        // Only Facebook serves, so Google's native request fails first and the Facebook ad fills
        // the slot.
        com.facebook.ads.StandIn.setServing(true)
        val activity = launch<DashboardActivity>()
        idle()
        val container = activity.findViewById<LinearLayout>(R.id.native_ad_container)
        assertEquals(1, container.childCount)
        assertEquals("Stand-in", container.findViewById<TextView>(R.id.native_ad_title).text.toString())
        assertEquals("Sponsored", container.findViewById<TextView>(R.id.native_ad_sponsored_label).text.toString())
        // The Facebook ad puts exactly one child into the AdChoices container.
        assertEquals(1, container.findViewById<LinearLayout>(R.id.ad_choices_container).childCount)
    }
}

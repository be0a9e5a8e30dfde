/*
 * Robolectric tests of AdManager's error reporting, network check and banner loading. Each test
 * reads reportCount before acting. It then passes that count to awaitReports together with the
 * messages it expects.
 */
package com.pellator.photoses

import android.widget.RelativeLayout
import com.pellator.photoses.a4.AdManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdManagerTest {

    @Test
    fun reportReachesTheServerWithThePackageName() {
        val since = reportCount()
        AdManager.reportError(app, "Something failed: 7")
        awaitReports(since, "Something failed: 7")
    }

    @Test
    fun networkIsAvailableOnlyWhileOneIsConnected() {
        // The test starts connected; goOffline changes that for the rest of the test.
        assertTrue(AdManager.isNetworkAvailable(app))
        goOffline()
        assertFalse(AdManager.isNetworkAvailable(app))
    }

    @Test
    fun failedGoogleBannerIsReportedAndNoFacebookBannerFollowsWithoutALink() {
        val layout = RelativeLayout(app)
        val since = reportCount()
        AdManager.showBanner(app, layout)
        awaitReports(since, "Fail to load Admob banner   2")
        // The layout keeps only the Google banner view it got first; the failure adds no second
        // banner.
        assertEquals(1, layout.childCount)
    }
}

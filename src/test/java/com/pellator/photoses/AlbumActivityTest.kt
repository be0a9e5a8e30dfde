/*
 * Robolectric tests of AlbumActivity. It lists the JPEG files written into the PellaTor folder of
 * external storage in a two-column grid. A tap on a file puts it in AdManager.cacheFile and opens
 * ShareImageActivity. Offline that happens at once; online it happens after both interstitial
 * networks fail.
 */
package com.pellator.photoses

import android.os.Environment
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pellator.photoses.a4.AdManager
import com.pellator.photoses.activity.AlbumActivity
import com.pellator.photoses.activity.ShareImageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AlbumActivityTest {
    /**
     * Resolved on each use rather than once when the test object is built.
     */
    private val folder get() = File(Environment.getExternalStorageDirectory(), "PellaTor")

    private fun albumOf(count: Int): Pair<AlbumActivity, RecyclerView> {
        // Files are named 1.jpg up to count.jpg, each a 40x30 solid green bitmap; a count of 0
        // writes no file.
        for (i in 1..count) writeJpeg(File(folder, "$i.jpg"), solidBitmap(40, 30, 0xFF00AA00.toInt()))
        val activity = launch<AlbumActivity>()
        idle()
        return activity to activity.findViewById(R.id.recy_album)
    }

    @Test
    fun showsEverySavedImageInTwoColumnsAndBackCloses() {
        val (activity, grid) = albumOf(3)
        assertEquals(3, grid.adapter!!.itemCount)
        assertEquals(2, (grid.layoutManager as GridLayoutManager).spanCount)
        // Picasso loads asynchronously, so the test polls until each of the three child ImageViews
        // has a drawable.
        waitFor("the thumbnails") { (0 until 3).all { (grid.getChildAt(it) as ImageView).drawable != null } }
        activity.findViewById<View>(R.id.img_back).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun missingFolderShowsNothing() {
        assertEquals(0, albumOf(0).second.adapter!!.itemCount)
    }

    @Test
    fun offlineTapSharesThatImageAtOnce() {
        goOffline()
        val (activity, grid) = albumOf(1)
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The tapped file is what AdManager.cacheFile holds when the share screen starts.
        assertEquals(File(folder, "1.jpg"), AdManager.cacheFile)
        assertEquals(ShareImageActivity::class.java.name, nextStarted(activity)!!.component!!.className)
    }

    @Test
    fun onlineTapSharesAfterBothInterstitialsFail() {
        val (activity, grid) = albumOf(1)
        val since = reportCount()
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Online, the tap itself starts nothing; the share screen waits for the interstitial
        // attempts to end.
        assertNull(nextStarted(activity))
        awaitReports(since, "Fail to load Admob Intreatial   2", "Fail to load Fb Intreatial  1000 : ")
        assertEquals(File(folder, "1.jpg"), AdManager.cacheFile)
        assertEquals(ShareImageActivity::class.java.name, nextStarted(activity)!!.component!!.className)
    }
}

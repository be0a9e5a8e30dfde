/*
 * Exercises TattooActvity end to end under Robolectric. The category list opens one dialog per
 * tattoo lab, and picking an icon adds a StickerView to the sticker layout. Touches on that layout
 * select, drag, raise and delete stickers. Effect items filter the photo through lookup tables
 * behind a progress dialog, and save writes a trimmed picture before starting ShareImageActivity.
 * The tests share static state (TattooActvity.stickers, TattooActvity.currentSticker,
 * AdManager.photo and cacheFile), which open() resets before each launch; the stickers list
 * follows drawing order, with the front sticker last.
 */
package com.pellator.photoses

import android.app.Dialog
import android.app.ProgressDialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pellator.photoses.a4.AdManager
import com.pellator.photoses.activity.ShareImageActivity
import com.pellator.photoses.activity.TattooActvity
import com.pellator.photoses.sticker.StickerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPausedAsyncTask
import java.io.File

@RunWith(RobolectricTestRunner::class)
class TattooActvityTest {
    /**
     * Solid 200x100 photo; the effect and save checks look for its width and its 0xCC blue
     * channel.
     */
    private val photo = solidBitmap(200, 100, 0xFF3366CC.toInt())
    private lateinit var activity: TattooActvity
    /**
     * The layout holds one non-sticker child before any sticker is added. Child counts below are
     * therefore one more than the sticker count, and the first sticker sits at index 1.
     */
    private val stickerLayout get() = activity.findViewById<RelativeLayout>(R.id.rl_sticker)
    private val gallery get() = activity.findViewById<ImageView>(R.id.img_gallery_image)

    @Before
    fun open() {
        // The filter tasks run on the calling thread; their results still come back through the looper.
        ShadowPausedAsyncTask.overrideExecutor { it.run() }
        // The list is static, so stickers from an earlier test would otherwise remain.
        TattooActvity.stickers.clear()
        AdManager.photo = photo
        // The photo is set before launch so that the activity shows it.
        activity = launch()
        idle()
    }

    /**
     * Scrolling first makes the adapter bind a view holder for the position, without which
     * findViewHolderForAdapterPosition can return null. The second idle lets the click's posted
     * work finish.
     */
    private fun tapItem(recycler: RecyclerView, position: Int) {
        recycler.scrollToPosition(position)
        idle()
        recycler.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    /**
     * Tapping lab k in the category list shows its dialog, which is taken as the latest dialog
     * Robolectric recorded.
     */
    private fun openLab(k: Int): Dialog {
        tapItem(activity.findViewById(R.id.recyel_view), k)
        return ShadowDialog.getLatestDialog()
    }

    /**
     * The picked icon becomes TattooActvity.currentSticker, which is returned for identity checks.
     */
    private fun addSticker(k: Int = 0, icon: Int = 0): StickerView {
        tapItem(openLab(k).findViewById(R.id.recyel_view), icon)
        return TattooActvity.currentSticker
    }

    /**
     * Builds single-pointer events in the layout's own coordinates.
     */
    private fun touch(action: Int, x: Float, y: Float) =
        stickerLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))

    private fun tap(x: Float, y: Float) {
        touch(MotionEvent.ACTION_DOWN, x, y)
        touch(MotionEvent.ACTION_UP, x, y)
    }

    @Test
    fun opensWithThePhotoTheLabsAndTheFilters() {
        assertSame(photo, (gallery.drawable as BitmapDrawable).bitmap)
        // Eight labs in the category list and twenty-one effects.
        assertEquals(8, activity.findViewById<RecyclerView>(R.id.recyel_view).adapter!!.itemCount)
        assertEquals(21, activity.findViewById<RecyclerView>(R.id.recyel_view_effect).adapter!!.itemCount)
    }

    @Test
    fun eachLabOpensItsIconsInFourColumns() {
        val labs = listOf(AdManager.step1Icons, AdManager.step2Icons, AdManager.step3Icons, AdManager.step4Icons,
            AdManager.step5Icons, AdManager.step6Icons, AdManager.step7Icons, AdManager.step8Icons)
        for (k in 0..7) {
            val dialog = openLab(k)
            assertEquals("Tattoo Lab ${k + 1}", dialog.findViewById<TextView>(R.id.txt_title).text.toString())
            val icons = dialog.findViewById<RecyclerView>(R.id.recyel_view)
            assertEquals(labs[k].size, icons.adapter!!.itemCount)
            // Icons are laid out four to a row.
            assertEquals(4, (icons.layoutManager as GridLayoutManager).spanCount)
            // Tattoo Lab 7 shows its own sixth to eighth icons, not Tattoo Lab 8's.
            if (k == 6) for (i in 5..7) {
                icons.scrollToPosition(i)
                idle()
                val shown = (icons.findViewHolderForAdapterPosition(i)!!.itemView as ImageView).drawable
                // For positions 5 to 7, the drawable's source resource must be named step7_6 to
                // step7_8.
                assertEquals("step7_${i + 1}", activity.resources.getResourceEntryName(shadowOf(shown).createdFromResId))
            }
            dialog.findViewById<View>(R.id.immg_cancel).performClick()
            assertFalse(dialog.isShowing)
        }
        // Cancelling every dialog added no sticker.
        assertEquals(1, stickerLayout.childCount)
    }

    @Test
    fun pickedIconBecomesTheSelectedSticker() {
        val dialog = openLab(2)
        tapItem(dialog.findViewById(R.id.recyel_view), 0)
        val sticker = TattooActvity.currentSticker
        assertFalse(dialog.isShowing)
        // The new sticker follows the layout's base child and is the only entry in the list.
        assertSame(sticker, stickerLayout.getChildAt(1))
        assertEquals(listOf(sticker), TattooActvity.stickers)
    }

    @Test
    fun stickersSelectMoveBringToFrontAndDelete() {
        val first = addSticker(0, 0)
        val second = addSticker(0, 1)
        assertSame(second, TattooActvity.currentSticker)
        // New stickers are centred in the layout; the icon's decoded width serves as both its
        // width and height here.
        val size = BitmapFactory.decodeResource(activity.resources, AdManager.step1Icons[0]).width
        val left = (stickerLayout.width - size) / 2f
        val top = (stickerLayout.height - size) / 2f
        val centre = left + size / 2f to top + size / 2f
        // The delete handle sits on the top-left corner; just outside the bitmap it belongs to the handle alone.
        val handle = left - 3 to top - 3

        // A tap on the photo clears the selection: the handle no longer deletes.
        tap(1f, 1f)
        // With nothing selected, a tap on the handle deletes nothing.
        tap(handle.first, handle.second)
        assertEquals(listOf(first, second), TattooActvity.stickers)

        // Drag the top sticker aside, then tap the one it covered: it is selected and brought to front.
        touch(MotionEvent.ACTION_DOWN, centre.first, centre.second)
        // Moving by three icon widths puts the top sticker clear of the one beneath, so the next
        // tap at the centre hits only the first sticker.
        touch(MotionEvent.ACTION_MOVE, centre.first + 3 * size, centre.second)
        touch(MotionEvent.ACTION_UP, centre.first + 3 * size, centre.second)
        tap(centre.first, centre.second)
        assertSame(first, TattooActvity.currentSticker)
        // Selecting the first sticker moves it to the end of the list, which is the front.
        assertEquals(listOf(second, first), TattooActvity.stickers)

        // The handle is at the corner of the first sticker, which is selected and was never moved,
        // so that sticker is the one removed.
        tap(handle.first, handle.second)
        assertEquals(listOf(second), TattooActvity.stickers)
        // The base child plus the one remaining sticker.
        assertEquals(2, stickerLayout.childCount)
        // The moved sticker answers at its new place.
        tap(centre.first + 3 * size, centre.second)
        assertSame(second, TattooActvity.currentSticker)
    }

    @Test
    fun effectsApplyTheirLookupTableToTheOriginal() {
        // The effect button swaps the category panel for the effect list.
        activity.findViewById<View>(R.id.ll_effect).performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.rl_effect).visibility)
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.rl_category).visibility)
        val effects = activity.findViewById<RecyclerView>(R.id.recyel_view_effect)

        for (i in listOf(5, 12)) {
            tapItem(effects, i)
            val shown = (gallery.drawable as BitmapDrawable).bitmap
            val table = AdManager.loadAssetBitmap(activity, "lookupFliter/amatorka_$i.png")!!
            // The centre pixel (100,50) of the filtered solid photo must equal the lookup table's
            // top-left pixel.
            assertEquals(table.getPixel(0, 0), shown.getPixel(100, 50))
            assertEquals(200, shown.width)
            // The filtered bitmap replaces AdManager.photo and keeps the 200-pixel width, and its
            // progress dialog is already closed.
            assertSame(shown, AdManager.photo)
            assertFalse(ShadowDialog.getLatestDialog().isShowing)
        }
        // Effect 0 restores the very photo object set before launch.
        tapItem(effects, 0)
        assertSame(photo, (gallery.drawable as BitmapDrawable).bitmap)
    }

    @Test
    fun progressShowsWhileTheFilterRuns() {
        val effects = activity.findViewById<RecyclerView>(R.id.recyel_view_effect)
        effects.scrollToPosition(3)
        idle()
        // The item is clicked without idling, so the progress dialog is seen before the looper
        // delivers the filter's result.
        effects.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        val progress = ShadowDialog.getLatestDialog() as ProgressDialog
        assertTrue(progress.isShowing)
        // Idling delivers the result, which dismisses the dialog.
        idle()
        assertFalse(progress.isShowing)

        // A photo that did not decode: the filter throws, and the progress still closes.
        AdManager.photo = null
        activity = launch()
        idle()
        tapItem(activity.findViewById(R.id.recyel_view_effect), 3)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun resetRemovesEverySticker() {
        addSticker(0, 0)
        // Adds stickers from two different labs.
        addSticker(1, 0)
        activity.findViewById<View>(R.id.ll_reset).performClick()
        assertEquals(0, TattooActvity.stickers.size)
        // Reset removes every sticker view and empties the list, leaving only the base child.
        assertEquals(1, stickerLayout.childCount)
    }

    @Test
    fun saveOfflineWritesTheTrimmedPictureAndOpensSharing() {
        // Offline, the save skips the ad chain and writes the file at once.
        goOffline()
        addSticker(0, 0)
        activity.findViewById<View>(R.id.ll_save).performClick()

        val file = AdManager.cacheFile!!
        assertEquals(File(Environment.getExternalStorageDirectory(), "PellaTor"), file.parentFile)
        val saved = BitmapFactory.decodeFile(file.path)
        // Trimmed to the photo, whose edge rows and columns count: Robolectric's canvas draws it unscaled.
        assertEquals(photo.width to photo.height, saved.width to saved.height)
        // The saved picture is smaller than the layout in at least one direction, showing that the
        // empty margin was trimmed.
        assertTrue(saved.width < stickerLayout.width || saved.height < stickerLayout.height)
        // Robolectric's canvas draws no stickers into the capture, so only the photo is checked.
        assertTrue(Math.abs(Color.blue(saved.getPixel(saved.width / 2, saved.height / 2)) - 0xCC) < 8)
        // After writing, the save starts ShareImageActivity.
        assertEquals(ShareImageActivity::class.java.name, nextStarted(activity)!!.component!!.className)
    }

    @Test
    fun cropTransparentKeepsEdgeContentAndTrimsTheMargin() {
        // An opaque bitmap has nothing to trim and keeps its 30x20 size.
        val full = TattooActvity.cropTransparent(solidBitmap(30, 20, Color.RED))
        assertEquals(30 to 20, full.width to full.height)

        val framed = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888)
        // Writes a 50x40 blue block at x 10 and y 5 of a transparent 100x80 bitmap, covering x 10
        // to 59 and y 5 to 44.
        framed.setPixels(IntArray(50 * 40) { Color.BLUE }, 0, 50, 10, 5, 50, 40)
        val trimmed = TattooActvity.cropTransparent(framed)
        assertEquals(50 to 40, trimmed.width to trimmed.height)
        // Blue corners at (0,0) and (49,39) show that no edge row or column of the block was cut.
        assertEquals(Color.BLUE, trimmed.getPixel(0, 0))
        assertEquals(Color.BLUE, trimmed.getPixel(49, 39))
    }

    @Test
    fun saveOnlineRunsTheAdChainFirst() {
        // Counts the reports already received, so that only those from this save are checked.
        val since = reportCount()
        activity.findViewById<View>(R.id.ll_save).performClick()
        // Online, the click starts nothing at once; sharing waits for the ad chain.
        assertEquals(null, nextStarted(activity))

        // Waits for the reports of both failed interstitial loads; only after these are the file
        // written and sharing started.
        awaitReports(since, "Fail to load Admob Intreatial   2", "Fail to load Fb Intreatial  1000 : ")
        assertTrue(AdManager.cacheFile!!.exists())
        assertEquals(ShareImageActivity::class.java.name, nextStarted(activity)!!.component!!.className)
    }
}

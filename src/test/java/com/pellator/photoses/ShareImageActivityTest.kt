/*
 * Checks ShareImageActivity against a JPEG written where AdManager.cacheFile points. The picture
 * is loaded off the main thread and then shown. Each share button starts exactly one chooser
 * wrapping an image/jpeg send intent for the file's content URI. That intent is limited to one app
 * package, or for the general button to none.
 */
package com.pellator.photoses

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.ImageView
import com.pellator.photoses.a4.AdManager
import com.pellator.photoses.activity.ShareImageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ShareImageActivityTest {

    @Test
    fun showsThePictureAndSharesItToEachTarget() {
        // The file sits under PellaTor on external storage, which the provider exposes as the
        // pellator path of the expected content URI.
        AdManager.cacheFile = writeJpeg(File(Environment.getExternalStorageDirectory(), "PellaTor/42.jpg"),
            solidBitmap(60, 40, 0xFFAA0000.toInt()))
        val activity = launch<ShareImageActivity>()
        // waitFor idles the looper and moves the clock until the loaded drawable arrives.
        waitFor("the picture") { activity.findViewById<ImageView>(R.id.img_share).drawable != null }

        val targets = mapOf(R.id.img_all_share to null, R.id.img_fb to "com.facebook.katana",
            R.id.img_insta to "com.instagram.android", R.id.img_whatapp to "com.whatsapp")
        for ((button, target) in targets) {
            activity.findViewById<View>(button).performClick()
            val chooser = nextStarted(activity)!!
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            @Suppress("DEPRECATION")
            val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_SEND, send.action)
            assertEquals("image/jpeg", send.type)
            // A null package means the send intent names no app, so the chooser can offer any app.
            assertEquals(target, send.`package`)
            @Suppress("DEPRECATION")
            assertEquals(Uri.parse("content://com.pellator.photoses.provider/pellator/42.jpg"),
                send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Using Photoses photo edit App."))
        }
        // Nothing else was started, so each click started exactly one chooser.
        assertNull(nextStarted(activity))
        activity.findViewById<View>(R.id.imgBack).performClick()
        assertTrue(activity.isFinishing)
    }
}

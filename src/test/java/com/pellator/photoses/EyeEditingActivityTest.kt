/*
 * Drives EyeEditingActivity on a 1080-pixel-wide mdpi screen. The photo placed in AdManager before
 * launch is rescaled to the screen width, and the zoom seek bar sets the overlay's alpha. Touch
 * events dispatched to the overlay ImageView move it with one finger and scale it with two, and
 * the results are read back from its image matrix.
 */
package com.pellator.photoses

import android.graphics.Matrix
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.SeekBar
import com.pellator.photoses.a4.AdManager
import com.pellator.photoses.activity.EyeEditingActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class EyeEditingActivityTest {

    /**
     * Copies the overlay's image matrix into the nine-value array that the Matrix index constants
     * address.
     */
    private fun values(view: ImageView) = FloatArray(9).also { view.imageMatrix.getValues(it) }

    /**
     * Builds an event from x,y pairs, so 4 floats make 2 pointers with ids 0 and 1; any pointer
     * index bits are carried in the action.
     */
    private fun event(action: Int, vararg xy: Float): MotionEvent {
        val count = xy.size / 2
        val ids = Array(count) { MotionEvent.PointerProperties().apply { id = it } }
        val coords = Array(count) { MotionEvent.PointerCoords().apply { x = xy[2 * it]; y = xy[2 * it + 1] } }
        return MotionEvent.obtain(0, 0, action, count, ids, coords, 0, 0, 1f, 1f, 0, 0, 0, 0)
    }

    @Test
    @Config(qualifiers = "w1080dp-h1920dp-mdpi")
    fun fitsThePhotoSetsTheOverlayAlphaAndMovesAndZoomsIt() {
        AdManager.photo = solidBitmap(1000, 500, 0xFF808080.toInt())
        val activity = launch<EyeEditingActivity>()
        // The 1000x500 photo is scaled to the 1080 screen width keeping its 2:1 ratio, so it
        // becomes 540 high.
        assertEquals(1080, AdManager.photo!!.width)
        assertEquals(540, AdManager.photo!!.height)

        val overlay = activity.findViewById<ImageView>(R.id.img_eye_1)
        activity.findViewById<SeekBar>(R.id.seekBarZoom).progress = 100
        assertEquals(100, overlay.imageAlpha)

        overlay.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 10f, 10f))
        overlay.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 60f, 40f))
        overlay.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 60f, 40f))
        // A one-finger drag from (10,10) to (60,40) translates by (50,30).
        assertEquals(50f, values(overlay)[Matrix.MTRANS_X])
        assertEquals(30f, values(overlay)[Matrix.MTRANS_Y])

        overlay.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 100f, 100f))
        // Pointer index 1 goes down at (200,100), 100 pixels from the first finger.
        overlay.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100f, 100f, 200f, 100f))
        overlay.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 100f, 100f, 300f, 100f))
        // Moving the second finger to (300,100) doubles the finger distance from 100 to 200, so
        // both scales become 2.
        assertEquals(2f, values(overlay)[Matrix.MSCALE_X])
        assertEquals(2f, values(overlay)[Matrix.MSCALE_Y])
    }
}

/*
 * Checks how ElevationOverlayHelper tints colours by elevation under two themes. With the app
 * theme it reports overlays enabled, gives a zero fraction at zero elevation and changes only the
 * colour held in surface. A plain AppCompat theme turns overlays off.
 */
package com.pellator.photoses

import android.graphics.Color
import android.view.ContextThemeWrapper
import com.pellator.photoses.elevation.ElevationOverlayHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class ElevationOverlayHelperTest {
    /**
     * Opaque colour that the app-theme test expects to be lightened; its red channel, 0x12, is the
     * baseline for the lift check.
     */
    private val surface = 0xFF121212.toInt()

    /**
     * The xhdpi qualifier fixes the screen density, and the expected fraction for elevation 2 is
     * pinned to that density.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    fun overlaysTheThemeSurfaceOnly() {
        val helper = ElevationOverlayHelper(ContextThemeWrapper(app, R.style.AppTheme))
        assertTrue(helper.isElevationOverlayEnabled)
        assertEquals(0f, helper.calculateOverlayAlphaFraction(0f))
        assertEquals(0.0512f, helper.calculateOverlayAlphaFraction(2f), 0.0005f)

        val lifted = helper.applyOverlay(surface, 2f)
        assertNotEquals(surface, lifted)
        assertTrue(Color.red(lifted) > 0x12)
        // The caller's alpha is kept; another colour is left as it is.
        assertEquals(0x80, Color.alpha(helper.applyOverlay(0x80121212.toInt(), 2f)))
        assertEquals(Color.RED, helper.applyOverlay(Color.RED, 2f))
    }

    @Test
    fun themeWithoutTheAttributesLeavesColoursAlone() {
        val helper = ElevationOverlayHelper(ContextThemeWrapper(app, androidx.appcompat.R.style.Theme_AppCompat))
        assertFalse(helper.isElevationOverlayEnabled)
        // With overlays off, even the surface colour comes back unchanged at a high elevation.
        assertEquals(surface, helper.applyOverlay(surface, 8f))
    }
}

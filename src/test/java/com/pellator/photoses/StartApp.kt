package com.pellator.photoses

import com.pellator.photoses.server.ReportServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The README's start command: starts the report server stand-in on this machine, launches the
 * manifest's launcher activity under Robolectric and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        ReportServer.start(ReportServer.DEFAULT_PORT)
        val activity = launchFromLauncher()
        idle()
        println("\n" + activity.javaClass.simpleName + " shows:\n" + describe(activity.window.decorView))
    }
}

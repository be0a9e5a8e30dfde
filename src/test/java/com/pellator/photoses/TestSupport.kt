package com.pellator.photoses

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pellator.photoses.server.ReportServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import java.io.File
import java.time.Duration
import java.io.FileOutputStream

val app: Application get() = RuntimeEnvironment.getApplication()

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/**
 * Runs posted work until the condition holds, for work that other threads hand back (Volley,
 * Picasso); the clock moves on too, for their delayed batches.
 */
fun waitFor(what: String, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }
}

/** Every network the device knows of goes down. */
fun goOffline() {
    val manager = app.getSystemService(ConnectivityManager::class.java)
    for (info in manager.allNetworkInfo) {
        shadowOf(manager).setNetworkInfo(info.type,
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, info.type, 0, false, NetworkInfo.State.DISCONNECTED))
    }
}

val reportServer: ReportServer get() = ReportServer.start(ReportServer.DEFAULT_PORT)

fun reportCount() = reportServer.errorsFor(app.packageName).size

/** Waits until the reports received after the first `since` start with each of the expected texts. */
fun awaitReports(since: Int, vararg expected: String) = waitFor(expected.joinToString()) {
    val received = reportServer.errorsFor(app.packageName).drop(since)
    expected.all { e -> received.any { it.startsWith(e) } }
}

/** Starts the launcher activity the way the launcher does: from the manifest's launch intent. */
fun launchFromLauncher(): Activity {
    val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(intent.component!!.className) as Class<out Activity>
    return Robolectric.buildActivity(type, intent).setup().get()
}

inline fun <reified T : Activity> launch(): T = Robolectric.buildActivity(T::class.java).setup().get()

/** The next activity that the screen started, past the system's permission prompts. */
fun nextStarted(activity: Activity): Intent? = generateSequence { shadowOf(activity).nextStartedActivity }
    .firstOrNull { it.action != PackageManager.ACTION_REQUEST_PERMISSIONS }

fun solidBitmap(width: Int, height: Int, color: Int): Bitmap =
    Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

fun writeJpeg(file: File, bitmap: Bitmap): File {
    file.parentFile!!.mkdirs()
    FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    return file
}

/** Each visible view under the root, one a line, with its id and text. */
fun describe(view: View, depth: Int = 0): String {
    if (view.visibility != View.VISIBLE) return ""
    val id = if (view.id > 0) runCatching { " #" + view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
    val text = (view as? TextView)?.text?.let { " \"$it\"" } ?: ""
    val line = "  ".repeat(depth) + view.javaClass.simpleName + id + text + "\n"
    val children = (view as? ViewGroup)?.let { g -> (0 until g.childCount).joinToString("") { describe(g.getChildAt(it), depth + 1) } }
    return line + (children ?: "")
}

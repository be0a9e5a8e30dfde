package com.pellator.photoses

/**
 * Ids of views that are looked up through DashboardActivity.findCachedView.
 */
object ViewIds {
    val appname = R.id.appname
}

package com.pellator.photoses.listener

/**
 * Told which ad network filled the native slot: loginType is "google" or "facebook".
 */
interface LoginListener {
    fun onLoginResult(isLogin: Boolean, loginType: String)
}

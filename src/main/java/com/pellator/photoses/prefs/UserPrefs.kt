package com.pellator.photoses.prefs

import android.content.Context

/**
 * The user's stored referral code, kept in SharedPreferences; LoginActivity is where it is entered.
 */
class UserPrefs(context: Context) {
    private val prefs = context.getSharedPreferences("user_prefs", Context.MODE_PRIVATE)

    fun hasReferralCode(): Boolean = getReferralCode().isNotEmpty()

    fun getReferralCode(): String = prefs.getString("referral_code", "") ?: ""

    fun setReferralCode(code: String) {
        prefs.edit().putString("referral_code", code).apply()
    }
}

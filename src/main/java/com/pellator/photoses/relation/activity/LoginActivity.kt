package com.pellator.photoses.relation.activity

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.pellator.photoses.R
import com.pellator.photoses.prefs.UserPrefs

/**
 * Opened by a tap on the dashboard title: stores the referral code that the share text carries.
 * An empty field stores nothing and keeps the screen open.
 */
class LoginActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_layout)
        val codeField = findViewById<EditText>(R.id.edt_referral_code)
        findViewById<Button>(R.id.btn_save_code).setOnClickListener {
            val code = codeField.text.toString().trim()
            if (code.isNotEmpty()) {
                UserPrefs(this).setReferralCode(code)
                finish()
            }
        }
    }
}

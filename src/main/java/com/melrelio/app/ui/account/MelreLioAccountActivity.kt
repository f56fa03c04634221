/*
 * Sets up a Compose-based activity that enables edge-to-edge drawing on creation and uses
 * AccountScreen as its whole content; its back callback finishes this activity.
 */
package com.melrelio.app.ui.account

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity

class MelreLioAccountActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            AccountScreen(onBack = ::finish)
        }
    }
}

/*
 * Sets up a Compose-based activity that enables edge-to-edge drawing on creation and uses
 * ActivityNavigationLambda, given this activity, as its whole content.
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
            ActivityNavigationLambda(activity = this)
        }
    }
}

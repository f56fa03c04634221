/*
 * Shows the Compose operation settings screen and passes this activity to it.
 */
package com.melrelio.app.ui.home.settings

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import n2.OperationSettingsScreen

class TVOperationSettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            OperationSettingsScreen(activity = this)
        }
    }
}

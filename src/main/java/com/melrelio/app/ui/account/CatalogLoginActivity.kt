/*
 * Sets up an activity whose screen is built entirely in Compose. On creation it turns on
 * edge-to-edge drawing and shows AccountContent, finishing through its two callbacks.
 */
package com.melrelio.app.ui.account

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity

class CatalogLoginActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        setContent {
            // Closing just finishes; a sign-in finishes with RESULT_OK.
            AccountContent(onClose = ::finish, onSuccess = { setResult(RESULT_OK); finish() })
        }
    }
}

package com.melrelio.app.utils

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import app.cloud.files.TvExternalLinkContent

/**
 * On a TV, where no browser opens a link, shows the link of the starting Intent's data as a QR
 * code to scan with a phone; closing the dialog finishes this activity.
 */
class TVExternalLinkActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.dataString ?: run {
            finish()
            return
        }

        setContent {
            TvExternalLinkContent(this, url)
        }
    }
}

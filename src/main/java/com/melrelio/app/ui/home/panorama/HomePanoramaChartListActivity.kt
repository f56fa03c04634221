/*
 * Opens a Compose chart list for the target named in the intent extras. If the target cannot be
 * mapped, it closes immediately. Otherwise the title and subtitle go into a view model factory,
 * and the resulting view model drives the composable content.
 */
package com.melrelio.app.ui.home.panorama

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.home2.ChartScreen
import app.home2.CollectionId
import app.home2.HomeViewModel
import app.home2.HotMoviesChartSource
import app.home2.HotTvChartSource
import app.home2.PanoramaViewModelFactory
import app.ui.compose.MediaDetailIntents
import catalog.CatalogTarget

class HomePanoramaChartListActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        val targetStr = intent.getStringExtra("extra_chart_target")
        // Matches "hotMovies" and "hotTV" exactly; "collection:abc" yields
        // CollectionId("abc"). A bare "collection:", an unknown string or a missing extra
        // yields null.
        val target = when {
            targetStr == "hotMovies" -> HotMoviesChartSource
            targetStr == "hotTV"     -> HotTvChartSource
            targetStr != null && targetStr.startsWith("collection:") ->
                targetStr.removePrefix("collection:").ifEmpty { null }
                    ?.let { CollectionId(it) }
            else -> null
        }

        if (target == null) {
            finish()
            return
        }

        // The title falls back to an empty string, but the subtitle stays nullable and is passed
        // through as is.
        val chartTitle = intent.getStringExtra("extra_chart_title") ?: ""
        val chartSubtitle = intent.getStringExtra("extra_chart_subtitle")

        val factory = PanoramaViewModelFactory(
            application = application,
            target = target,
            initialTitle = chartTitle,
            subtitle = chartSubtitle,
        )
        // The provider returns the existing view model after a configuration change, so the
        // factory's arguments only matter on first creation.
        val vm = ViewModelProvider(this, factory)[HomeViewModel::class.java]

        setContent {
            ChartScreen(
                viewModel = vm,
                onBack = { finish() },
                onOpen = { startActivity(MediaDetailIntents.newCatalogIntent(this, CatalogTarget(it.type, it.tmdbId))) },
            )
        }
    }
}

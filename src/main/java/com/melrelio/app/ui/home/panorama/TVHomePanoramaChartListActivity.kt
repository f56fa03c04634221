/*
 * Turns the chart target extra into a chart source and closes at once if no source can be built.
 * Otherwise it passes the source, the title and an optional subtitle to a view-model factory,
 * whose view model drives a Compose chart list screen.
 */
package com.melrelio.app.ui.home.panorama

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.home2.ChartScreen as ChartListScreen
import app.home2.HomeViewModel as ChartListViewModel
import app.home2.HomeSectionKey as ChartSource
import app.home2.PanoramaViewModelFactory as ChartViewModelFactory
import app.home2.CollectionId as CollectionChartSource
import app.ui.compose.MediaDetailIntents
import catalog.CatalogTarget
import app.home2.HotMoviesChartSource
import app.home2.HotTvChartSource

class TVHomePanoramaChartListActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val target = intent.getStringExtra("extra_chart_target")
        // Two fixed targets map to singleton sources. Any other value needs the collection prefix
        // followed by a non-empty rest: "collection:42" gives a collection source for "42", while
        // "collection:", a missing extra or an unknown target all give null.
        val source: ChartSource? = when (target) {
            "hotMovies" -> HotMoviesChartSource
            "hotTV" -> HotTvChartSource
            else -> target
                ?.takeIf { it.startsWith("collection:") }
                ?.removePrefix("collection:")
                ?.ifEmpty { null }
                ?.let { CollectionChartSource(it) }
        }

        if (source == null) {
            finish()
            return
        }

        val title = intent.getStringExtra("extra_chart_title").orEmpty()
        val subtitle = intent.getStringExtra("extra_chart_subtitle")

        val app = application
        val factory = ChartViewModelFactory(app, source, title, subtitle)
        val viewModel = ViewModelProvider(this, factory)[ChartListViewModel::class.java]

        setContent {
            ChartListScreen(
                viewModel = viewModel,
                onBack = { finish() },
                onOpen = { startActivity(MediaDetailIntents.newCatalogIntent(this, CatalogTarget(it.type, it.tmdbId))) },
            )
        }
    }
}

package com.melrelio.app.ui.home.panorama

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.backend.Backend
import testing.AppHarness
import testing.applySettings
import java.nio.file.Path

// The TV chart list (no TV screen starts it in this version): given a chart as the panorama names it, it
// lists the chart's works from the catalog; a target that names no chart closes it
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "television")
class TVHomePanoramaChartListActivityTest {
    private val backend = Backend(Path.of("stubs/servers/data"), null).apply { start(0) }

    @After
    fun close() = backend.close()

    @Test
    fun aChartListsItsWorksAndAnUnknownTargetCloses() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        applySettings(backend.settings())
        val chart = Intent(context, TVHomePanoramaChartListActivity::class.java)
            .putExtra("extra_chart_target", "hotMovies").putExtra("extra_chart_title", "Popular movies")
        AppHarness.start(TVHomePanoramaChartListActivity::class.java, chart)
        AppHarness.awaitText("The Glass Orchard")
        assertTrue(backend.http.log.any { it.startsWith("GET /account/works/hot") })

        val none = Intent(context, TVHomePanoramaChartListActivity::class.java).putExtra("extra_chart_target", "collection:")
        assertTrue(AppHarness.start(TVHomePanoramaChartListActivity::class.java, none).get().isFinishing)
    }
}

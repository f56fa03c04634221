package com.melrelio.app.ui.detail

import android.content.Context
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.ui.compose.MediaDetailIntents
import catalog.CatalogTarget
import catalog.MediaType2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.backend.Backend
import testing.AppHarness
import testing.applySettings
import java.nio.file.Path

// The detail page's load states (its error path): a failed load offers Retry, and Retry shows the work
@RunWith(RobolectricTestRunner::class)
class MediaDetailLoadStateTest {
    /**
     * The application context builds the detail screen's catalog intent.
     */
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun anUnreachableCatalogOffersRetryAndRetryLoadsTheWork() {
        val backend = Backend(Path.of("stubs/servers/data"), null)
        // The port that start returns is kept so the second backend can listen where the applied
        // settings point.
        val port = backend.start(0)
        applySettings(backend.settings())
        // Closed before the detail screen starts, so its first load finds nothing listening and
        // shows Retry.
        backend.close()
        val detail = AppHarness.start(MediaDetailActivity::class.java, MediaDetailIntents.newCatalogIntent(context, CatalogTarget(MediaType2.MOVIE, "900104")))
        AppHarness.awaitText("Retry")
        // Same data directory and the saved port, so the settings applied earlier resolve to this
        // backend without being applied again.
        Backend(Path.of("stubs/servers/data"), null).use { again ->
            again.start(port)
            AppHarness.click("Retry")
            AppHarness.awaitUntil("the work") { detail.get().binding.titleText.text.toString() == "Paper Comets" }
            // After a successful Retry the loading spinner must be gone, not just the title filled
            // in.
            assertEquals(View.GONE, detail.get().binding.loadingProgress.visibility)
        }
    }
}

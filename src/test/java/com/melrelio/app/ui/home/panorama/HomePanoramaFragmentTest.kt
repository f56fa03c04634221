/*
 * Checks the home panorama's content and navigation. The backend and Emby servers start once in
 * startServers, are shared by both tests and close in closeServers. Before each test, signIn
 * applies the backend's settings and adds the Emby source. The first test reads the home view
 * model's state and the Compose semantics tree, then clicks a recommendation card and checks the
 * detail intent it starts. The second test clicks the "More" of the "Popular movies" chart and
 * checks the list screen it opens and the request it sends to the backend.
 */
package com.melrelio.app.ui.home.panorama

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import catalog.CatalogTarget
import com.melrelio.app.ui.detail.MediaDetailActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.backend.Backend
import standin.media.MediaServer
import testing.AppHarness
import testing.HomeTests
import testing.applySettings

// The home panorama of a user with one Emby server, against
// the backends' stand-in; a tall screen lays out every row
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class HomePanoramaFragmentTest {
    /**
     * lateinit fields shared by every test of the class; reading them before startServers runs
     * would throw.
     */
    companion object {
        private lateinit var backend: Backend
        private lateinit var emby: MediaServer

        @BeforeClass
        @JvmStatic
        fun startServers() {
            backend = HomeTests.backend()
            emby = HomeTests.emby()
        }

        @AfterClass
        @JvmStatic
        fun closeServers() {
            backend.close()
            emby.close()
        }
    }

    @Before
    fun signIn() {
        applySettings(backend.settings())
        HomeTests.addEmbySource(emby)
    }

    @Test
    fun theHeroRecommendationsAndChartsFillFromTheCatalog() {
        val main = AppHarness.startMain().get()
        HomeTests.await("Recommended for you")
        // The two !! throw a NullPointerException, failing the test, if either the view model
        // reference or its target is null.
        val state = app.home2.HomeViewModel2.instanceRef!!.get()!!.uiState.value
        assertEquals(3, state.featured.size)
        assertTrue(AppHarness.hasText(state.featured.first().ranked.work.title))
        assertTrue(state.recommendations.isNotEmpty())
        assertTrue(AppHarness.hasText("Popular movies"))
        // the toolbar's two buttons say what they open
        assertTrue(AppHarness.composeNodes().any { it.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.ContentDescription) == listOf("Favorites") })
        assertTrue(AppHarness.hasText("Sources"))

        val title = state.recommendations.first().title!!
        // Several semantics nodes can carry the title text, so the last match is taken.
        val card = AppHarness.composeNodes().filter { n -> n.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text)?.any { it.text == title } == true }
        var n = card[card.size - 1]
        // The walk climbs from the text node to the nearest ancestor with a click action; parent!!
        // throws if the root is reached first.
        while (n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent!!
        n.config[SemanticsActions.OnClick].action!!.invoke()
        AppHarness.settle()
        // nextStartedActivity hands back the intent Robolectric recorded for the click, instead of
        // launching the screen.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(MediaDetailActivity::class.java.name, intent.component!!.className)
        assertTrue(intent.getParcelableExtra<CatalogTarget>("extra_catalog_target") != null)
    }

    @Test
    fun moreOnAChartOpensItsFullList() {
        val main = AppHarness.startMain().get()
        HomeTests.await("Popular movies")
        val nodes = AppHarness.composeNodes()
        // The chart's header position anchors the search, so the first "More" from there on
        // belongs to this chart. If no header is found, indexOfFirst gives -1 and drop(-1) throws
        // IllegalArgumentException.
        val header = nodes.indexOfFirst { it.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text)?.any { t -> t.text == "Popular movies" } == true }
        var more = nodes.drop(header).first { it.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text)?.any { t -> t.text == "More" } == true }
        while (more.config.getOrNull(SemanticsActions.OnClick) == null) more = more.parent!!
        more.config[SemanticsActions.OnClick].action!!.invoke()
        AppHarness.settle()
        val list = AppHarness.follow<HomePanoramaChartListActivity>(main)
        HomeTests.await("The Glass Orchard")
        assertEquals("hotMovies", list.get().intent.getStringExtra("extra_chart_target"))
        // The prefix match fixes the window, type and limit the chart list asked for, and still
        // allows further parameters after them.
        assertTrue(backend.http.log.any { it.startsWith("GET /account/works/hot?window=month&type=movie&limit=50") })
    }
}

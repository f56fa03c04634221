/*
 * Signs in to the test server, opens Media sources, and checks the probed summary and the series
 * count. It then reads the saved sources through the view model's DAO and calls connectSource on
 * the only one. After waiting until no child job of the view model's scope is active, it checks
 * that the saved ids are unchanged.
 */
package com.melrelio.app.ui.mediasource

import androidx.lifecycle.viewModelScope
import app.backdrop.TabItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppHarness
import testing.MediaServers

// Settings → Media sources lists the saved servers, probed: online, with what each holds; connecting one keeps it
@RunWith(RobolectricTestRunner::class)
class MediaSourceManageTest {
    private val server = MediaServers.start()

    @After
    fun stop() = server.close()

    @Test
    fun aSavedServerShowsOnlineWithItsCounts() {
        MediaServers.signIn("Emby", server)
        val main = AppHarness.startMain()
        main.get().showTab(TabItem.SETTINGS)
        AppHarness.settle()
        AppHarness.click("Media sources")
        val viewModel = AppHarness.follow<MediaSourceManageActivity>(main.get()).get().viewModel
        AppHarness.awaitText("1 server · 1 online")
        AppHarness.awaitText("1 series")
        // connecting the server keeps it saved
        val saved = runBlocking { viewModel.repository.dao.observeSources().first() }
        viewModel.connectSource(saved.single())
        // The children of viewModelScope's Job are the view model's running coroutines, so none
        // active means the connect has finished.
        AppHarness.awaitUntil("the connect done") { viewModel.viewModelScope.coroutineContext[Job]!!.children.none { it.isActive } }
        assertEquals(saved.map { it.id }, runBlocking { viewModel.repository.dao.observeSources().first() }.map { it.id })
    }
}

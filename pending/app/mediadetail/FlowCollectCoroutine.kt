package app.mediadetail

import app.analytics.PlayButtonStyleStore
import com.melrelio.app.ui.detail.MediaDetailActivity

/** Collects play-button style updates for the activity; never returns normally. */
internal class FlowCollectCoroutine(
    private val activity: MediaDetailActivity
) {
    suspend fun run() {
        // Each emitted style re-applies the glow; the emitted value itself is ignored.
        PlayButtonStyleStore.style.collect { activity.updatePlayButtonGlow() }
    }
}

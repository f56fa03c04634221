/*
 * Optionally waits 350 ms, then loads season matches only if the owner's current season still
 * equals the expected key.
 */
package app.ui.compose

import com.melrelio.app.ui.actor.CrossSourceSeedMatch
import kotlinx.coroutines.delay

public class DelayedUpdateCoroutine(private val delayFirst: Boolean, private val owner: CrossSourceManager, private val expected: CrossSourceSelectionKey, private val items: List<CrossSourceSeedMatch>) {
    public suspend fun run() {
        if (this.delayFirst) delay(350L)
        // Drops requests that went stale because the selection changed.
        if (this.owner.currentSeason != this.expected) return
        this.owner.loadSeasonMatches(this.items, this.expected)
    }
}

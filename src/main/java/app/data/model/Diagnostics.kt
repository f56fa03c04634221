package app.data.model

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Counts the playback reports a media server accepted. Screens that show watch progress keep the
 * last value they loaded with and reload when it moves on.
 */
object Diagnostics {
    private val reports = MutableStateFlow(0L)

    val refreshInterval: StateFlow<Long> = reports.asStateFlow()

    fun recordSuccess() {
        reports.update { it + 1 }
    }
}

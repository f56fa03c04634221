/*
 * Bundles parsed EPG channels and programmes, and tells whether any programme ends after a given
 * instant.
 */
package app.data.store

data class EpgData(
    val channels: List<EpgChannel>,
    val programs: List<EpgProgram>
) {
    fun hasProgramEndingAfter(timeMillis: Long): Boolean {
        if (programs.isEmpty()) return false
        return programs.any { it.end > timeMillis }
    }
}

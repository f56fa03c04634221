/*
 * Pairs EPG channels with programs; hasProgramAfter checks for any program starting strictly
 * later.
 */
package app.data

import app.epg.EpgProgram

data class EpgData(
    val channels: List<EpgChannel>,
    val programs: List<EpgProgram>
) {
    fun hasProgramAfter(currentTime: Long): Boolean {
        return programs.any { it.start > currentTime }
    }
}

package app.data

data class EpgData(
    val channels: List<EpgChannel>,
    val programs: List<app.epg.EpgProgram>
) {
    /**
     * Only strictly later starts count; no programs gives false.
     */
    fun hasProgramAfter(currentTime: Long): Boolean {
        return programs.any { it.start > currentTime }
    }
}

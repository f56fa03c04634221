package app.data

data class EpgData(
    val channels: List<EpgChannel>,
    val programs: List<Program>
) {
    /**
     * Only strictly later starts count; no programs gives false.
     */
    fun hasProgramAfter(currentTime: Long): Boolean {
        return programs.any { it.startTime > currentTime }
    }
}

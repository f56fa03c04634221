package app.analytics

/** A player panel whose views are tracked; [panels] lists the ones the player opens by name. */
internal data class PanelInfo(val name: String) {
    companion object {
        val panels = listOf(PanelInfo("settings"))
    }
}

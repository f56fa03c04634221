package com.melrelio.app.ui.actor

/** A works-grid card's click: hands the card's work to the grid's click callback. */
class GridItemClickAction(
    private val onItemClick: (ActorDisplayWork) -> Unit,
    private val item: ActorDisplayWork,
) : () -> Unit {
    override fun invoke() {
        onItemClick(item)
    }
}

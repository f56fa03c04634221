package app.panorama

import app.media.model.TextFields

/**
 * Data class equality compares items and failed as well, so any change to them makes two rows
 * unequal.
 */
data class HomePanoramaLibraryRow(
    val id: String,
    val title: String,
    val source: ItemKey2,
    val section: TextFields,
    val items: List<RecordItem3>,
    val failed: Boolean
)

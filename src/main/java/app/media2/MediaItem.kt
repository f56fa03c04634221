package app.media2

/** One media library of the server: its item_id and item_name, as MediaRepository lists them. */
data class MediaItem(
    val id: String,
    val title: String,
)

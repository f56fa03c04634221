package app.data.model

import android.os.Parcelable

/**
 * A library section of a media server or of the local library, as listed on the home and
 * media-server screens. Implementations name the display text either title or name, and the
 * server key either key or itemId; each pair reads through to the other.
 */
interface LibrarySection : Parcelable {
    val id: String?
    val title: String? get() = name
    val name: String? get() = title
    val key: String? get() = itemId
    val itemId: String? get() = key
    val type: String? get() = null
    val subtitle: String? get() = null
    val description: String? get() = null
    val serverAddress: String? get() = null
    val primaryImageUrl: String? get() = null
    val backdropImageUrl: String? get() = null

    /** What the section's content is keyed by; a change means the section shows other content. */
    val contentKey: String? get() = key

    fun key(): String? = key
}

package app.media

/**
 * How a media server's icon is drawn: the standard icon, a short text badge, or a picked image.
 * [key] is the value stored under "icon_kind" in the server's appearance JSON.
 */
enum class ConnectionType(val key: String) {
    STANDARD("standard"),
    TEXT("text"),
    IMAGE("image");

    companion object {
        val all: List<ConnectionType> = entries
    }
}

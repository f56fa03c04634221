package app.media2

/**
 * The files of an item with their video, audio and subtitle streams.
 */
@ConsistentCopyVisibility
data class StreamListEndpoint internal constructor(val itemId: String) : ApiEndpoint("/stream/list/${id(itemId)}") {

    override fun toString(): String = "StreamList(id=$itemId)"
}

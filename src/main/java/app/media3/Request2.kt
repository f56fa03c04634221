/*
 * Pairs a key with a generation number, and toString labels the pair as Request.
 */
package app.media3

data class Request2(
    val key: String,
    val generation: Long,
) {
    override fun toString(): String = "Request(key=$key, generation=$generation)"
}

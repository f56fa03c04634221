/*
 * Error variant of EmbyItemsResponse that carries a title and a message; equality and hash cover
 * both fields, so two instances with equal strings compare equal.
 */
package app.media3

class ErrorState2(
    val title: String,
    val message: String
) : EmbyItemsResponse() {
    override fun toString() = "Error(title=$title, message=$message)"
    override fun equals(other: Any?): Boolean {
        return other is ErrorState2 && this.title == other.title && this.message == other.message
    }

    override fun hashCode(): Int {
        return title.hashCode() * 31 + message.hashCode()
    }
}

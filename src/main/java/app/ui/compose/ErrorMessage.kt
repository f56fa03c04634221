/*
 * Gives error states value equality: two instances match only when both title and message are
 * equal, and toString prints them under the label Error.
 */
package app.ui.compose

/**
 * Error state carrying a title and a message.
 */
class ErrorMessage(
    val title: String,
    val message: String,
) : BaseContent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorMessage) return false

        if (title != other.title) return false
        if (message != other.message) return false

        return true
    }

    /**
     * Folds both field hashes with multiplier 31, so instances that equals treats as equal hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + message.hashCode()
        return result
    }

    override fun toString(): String = "Error(title=$title, message=$message)"
}

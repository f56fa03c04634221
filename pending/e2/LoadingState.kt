/*
 * A login state that carries a progress message; two instances are equal when their messages
 * match.
 */
package e2

public final class LoadingState(val message: String) : EpisodeViewHolder() {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LoadingState) {
            return false
        }
        return message == other.message
    }

    override fun hashCode(): Int = message.hashCode()

    override fun toString(): String = "Loading(message=$message)"
}

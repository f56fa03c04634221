/*
 * Progress state that carries the text to display. equals and hashCode depend only on the message,
 * so two LoadingStates with the same text are equal.
 */
package app.login

internal class LoadingState(
    val message: String,
) : LoginState() {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LoadingState) {
            return false
        }

        return message == other.message
    }

    override fun hashCode(): Int {
        return message.hashCode()
    }

    override fun toString(): String {
        return "Loading(message=$message)"
    }
}

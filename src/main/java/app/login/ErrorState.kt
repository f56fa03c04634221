/*
 * Failure state that carries a message. equals and hashCode depend only on the message, so two
 * ErrorStates with the same text are equal.
 */
package app.login

internal class ErrorState(
    val message: String,
) : LoginState() {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ErrorState) {
            return false
        }

        return message == other.message
    }

    override fun hashCode(): Int {
        return message.hashCode()
    }

    override fun toString(): String {
        return "Error(message=$message)"
    }
}

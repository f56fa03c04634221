package app.login

import app.model.PlayerSource

/**
 * Equality and hashing come from the wrapped PlayerSource, so two states holding equal sources are
 * equal.
 */
internal class SuccessState(
    val playerSource: PlayerSource,
) : LoginState() {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SuccessState) {
            return false
        }

        return playerSource == other.playerSource
    }

    override fun hashCode(): Int {
        return playerSource.hashCode()
    }

    override fun toString(): String {
        return "Success(playerSource=$playerSource)"
    }
}

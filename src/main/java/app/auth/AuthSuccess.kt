/*
 * Final authorization state that carries the saved PlayerSource, printed as Success.
 */
package app.auth

import app.model.PlayerSource

/**
 * 授权成功
 */
internal data class AuthSuccess(val playerSource: PlayerSource) : AuthState() {
    override fun toString(): String = "Success(playerSource=$playerSource)"
}

/*
 * Baidu success state handing the stored source on to observers.
 */
package app.baidu.auth

import app.aliyun.AuthState
import app.model.PlayerSource

data class SuccessState(val playerSource: PlayerSource) : AuthState() {
    override fun toString() = "Success(playerSource=$playerSource)"
}

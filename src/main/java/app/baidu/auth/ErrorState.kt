/*
 * Baidu package copy of the error state, holding the message shown.
 */
package app.baidu.auth

import app.aliyun.AuthState

data class ErrorState(val message: String) : AuthState() {
    override fun toString() = "Error(message=$message)"
}

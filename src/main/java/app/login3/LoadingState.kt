/*
 * In-progress authentication state holding the message shown during the running step.
 */
package app.login3

import app.aliyun.AuthState

// 进行中状态
data class LoadingState(val message: String): AuthState() {
    override fun toString(): String = "Loading(message=$message)"
}

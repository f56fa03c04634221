/*
 * Auth state carrying a progress message shown while a step runs.
 */
package app.aliyun.auth

import app.aliyun.AuthState

data class LoadingState(val message: String) : AuthState() {
    override fun toString() = "Loading(message=$message)"
}

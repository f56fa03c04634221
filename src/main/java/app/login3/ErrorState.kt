/*
 * Failed authentication state, printed as Error(message=...) by toString.
 */
package app.login3

import app.aliyun.AuthState

// 失败状态
data class ErrorState(val message: String) : AuthState() {
    override fun toString(): String = "Error(message=$message)"
}

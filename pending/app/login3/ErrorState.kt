package app.login3

import app.aliyun.PlayerWidgetsKt

// 失败状态
data class ErrorState(val message: String) : PlayerWidgetsKt() {
    /**
     * The printed name is Error, not the class name.
     */
    override fun toString(): String = "Error(message=$message)"
}

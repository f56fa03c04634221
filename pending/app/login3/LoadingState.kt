package app.login3

import app.aliyun.PlayerWidgetsKt

// 进行中状态
data class LoadingState(val message: String): PlayerWidgetsKt() {
    /**
     * The printed name is Loading, not the class name.
     */
    override fun toString(): String = "Loading(message=$message)"
}

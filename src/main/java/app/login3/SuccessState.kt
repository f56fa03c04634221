package app.login3

import app.aliyun.AuthState
import app.model.PlayerSource

/**
 * 成功状态
 * 
 * 包含成功认证后的播放源信息。
 * 
 * @property playerSource 认证成功后的 PlayerSource 对象
 */
data class SuccessState(val playerSource: PlayerSource): AuthState() {
    /**
     * The printed name is Success, not the class name.
     */
    override fun toString(): String = "Success(playerSource=$playerSource)"
}

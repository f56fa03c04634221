/*
 * Runs one username and password authorization through SourceManager. Along the way it moves
 * PlayerSourceViewModel's state through loading messages to AuthSuccess or AuthError. It reads the
 * view model's repository, mutable state and source manager directly. Because MutableLiveData's
 * setValue requires the main thread, authorize must be called there.
 */
package app.auth

import app.actions.AppContexts
import app.analytics.AnalyticsEvents
import app.analytics.getLocalizedString
import app.evvanor.SourceManager
import app.evvanor.saveSourceLambda
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.model.PlayerSource

/**
 * 全流程 try/catch 收敛到 AuthError
 */
internal class AuthFlowCoroutine(
    private val vm: PlayerSourceViewModel,
    private val username: String,
    private val password: String
) {

    /** 完整授权流程：认证获取 token 并持久化 */
    suspend fun authorize() {
        val auth = vm.repository
        val state = vm._state
        val manager = vm.sourceManager

        // Names the phase logged with a failure: "authorize" until the PlayerSource is built, then
        // "save" for the database work.
        var step = "authorize"

        try {
            // 初始状态 - 提供正在获取授权信息的提示
            state.value = AuthState.AuthLoading(
                getLocalizedString(app.R.string.auth_fetching_info)
            )

            // 认证获取 token
            val authResult = SourceManager.authenticate(
                AppContexts.getAppGlobal(),
                username,
                password
            )

            // 授权成功 - 显示认证成功信息
            state.value = AuthState.AuthLoading(
                getLocalizedString(app.R.string.auth_success)
            )

            // 保存认证结果到 PlayerSource
            val playerSource = withContext(Dispatchers.IO) {
                // The conversion runs on Dispatchers.IO. Execution then returns to the caller's
                // dispatcher for the next state update.
                manager.saveSourceLambda(authResult)
            }

            // 准备存储到数据库 - 提供保存授权信息的提示
            state.value = AuthState.AuthLoading(
                getLocalizedString(app.R.string.auth_saving_info)
            )
            step = "save"

            // 判断是否为首次添加的云盘源，然后存储
            val isFirstSource = auth.playerSourceDao.getById(playerSource.id) == null
            val savedSource = auth.storeSource(playerSource)

            // 记录授权成功事件
            AnalyticsEvents.trackSourceAdded("evvanor", null, isFirstSource)

            // 授权完成
            state.value = AuthSuccess(savedSource)
        } catch (e: Exception) {
            AnalyticsEvents.trackSourceAddResult("evvanor", step, e)
            // Cancellation is logged like any other failure but then rethrown, so a cancelled
            // caller stops instead of showing an error.
            if (e is CancellationException) throw e
            state.value = AuthState.AuthError(
                getLocalizedString(app.R.string.auth_failed, e.message)
            )
        }
    }
}

package app.login3

import app.analytics.AnalyticsEvents
import app.res.FeedbackUtils
import app.ui.favorites.getAppGlobal
import com.melrelio.app.R
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import yun115.SaveUserInfoAndCreateSource
import yun115.Yun115PanApiClient

/**
 * 115 网盘登录协程
 */
class LoginCoroutine(
    private val viewModel: LoginViewModel,
    private val username: String,
    private val password: String
) {
    
    /**
     * 执行登录流程
     * 
     * 包括三个阶段:
     * 1. 获取授权 Cookie
     * 2. 用 Cookie 创建播放源
     * 3. 将播放源保存到本地数据库
     */
    suspend fun run() {
        // 当前阶段，失败时用于上报
        var step = "authorize"
        // authState is LiveData set through value, so run must be called on the main thread.
        try {
            // 更新状态: 正在获取授权
            viewModel.authState.value = LoadingState(FeedbackUtils.getLocalizedString(R.string.auth_authorizing))
            val cookie = Yun115PanApiClient.fetchOnIo(getAppGlobal(), username, password)

            // 步骤 2:  发送信息
            viewModel.authState.value = LoadingState(
                FeedbackUtils.getLocalizedString(R.string.cookie_sending))
            val playerSource = withContext(Dispatchers.IO) {
                yun115.SaveUserInfoAndCreateSource(cookie)
            }

            // 步骤 3: 保存信息
            viewModel.authState.value = LoadingState(
                FeedbackUtils.getLocalizedString(R.string.auth_saving))

            // Everything before this point, including source creation, is reported as the
            // authorize step.
            step = "save"
            // The existing row for this source id is looked up first; saving replaces it, so
            // logging in again does not leave two copies.
            val existing = viewModel.localRepository.getSourceById(playerSource.id)
            val replaced = existing != null
            val savedSource = viewModel.localRepository.save(playerSource)

            // Track successful save
            AnalyticsEvents.trackSourceAdded(
                type = "115",
                protocol = null,
                isNewSource = !replaced
            )

            // The state carries the source returned by the repository, not the one built from the
            // cookie.
            viewModel.authState.value = SuccessState(savedSource)
        } catch (e: Exception) {
            // Track failure
            AnalyticsEvents.trackSourceAddResult("115", step, e)

            // Cancellation is still reported, but it is rethrown so the coroutine ends instead of
            // showing an error.
            if (e is CancellationException) throw e
            // e.message may be null and is formatted as is.
            val errorMsg = FeedbackUtils.getLocalizedString(R.string.auth_failed, e.message)
            viewModel.authState.value = ErrorState(errorMsg)
        }
    }
}

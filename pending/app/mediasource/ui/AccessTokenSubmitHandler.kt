/*
 * When the activity's view model phase is IDLE, the callback stores the token, clears the selected
 * source and reloads resources; in any other phase the token is dropped.
 */
package app.mediasource.ui

import com.melrelio.app.ui.mediasource.MediaSourceManageActivity

/**
 * 提交访问令牌：仅在空闲状态下保存令牌、清除所选来源并重新加载资源列表。
 */
class AccessTokenSubmitHandler(
    private val activity: MediaSourceManageActivity,
) : (String) -> Unit {
    override fun invoke(token: String) {
        MediaSourceManageActivity.defaultSourceIndex
        val vm = activity.plexViewModel
        if (vm.state.value.phase == LoginState.IDLE) {
            vm.currentToken = token
            vm.selectedSource = null
            vm.loadResources()
        }
    }
}

package com.melrelio.app.ui.player

/**
 * 释放 [PlayerActivity.pendingDialog] 引用（仅当当前等于预期值），可选地在 loadingView 上投递后续任务。
 *
 * @property activity 持有 pendingDialog 与 loadingView 的 Activity
 * @property expectedDialog 期望的对话框，用于避免释放非本次创建的引用
 * @property showLoading 是否在释放后向 loadingView 投递任务
 */
internal class PlayerTeardown(
    private val activity: PlayerActivity,
    private val expectedDialog: ResourceSelectDialog,
    private val showLoading: Boolean
) : () -> Unit {

    override fun invoke() {
        // Clear only if it still points at this dialog, so a newer dialog stored meanwhile is
        // kept.
        if (activity.pendingDialog == expectedDialog) {
            activity.pendingDialog = null
        }
        // No follow-up is posted once the activity is finishing or destroyed.
        if (showLoading && !activity.isFinishing && !activity.isDestroyed) {
            activity.loadingView.post { activity.applyPlaybackChrome() }
        }
    }
}

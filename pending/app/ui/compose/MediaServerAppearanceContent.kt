/*
 * Builds the appearance editor for one media server. It merges four observed streams (sources,
 * media folders, server status and overviews) into server cards, then picks the card whose
 * serverId equals the activity's thirdLazy value. If that card is missing, the activity finishes.
 * Otherwise the stored appearance is loaded once, and the editor gets the current draft, the
 * saving flags and callbacks that lead back to the activity.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.data.model.AppearanceState
import app.data.model.MediaSourceService
import app.media.MediaServerOverviewCache
import app.debug.SourcesViewModel
import com.melrelio.app.ui.mediasource.MediaServerAppearanceActivity

/**
 * 媒体服务器外观设置 Activity 的 Compose UI 顶层 Composable。
 *
 * 该类持有编辑页 Activity 引用以访问 ViewModel、服务器列表等状态，
 * 通过 invoke 方法注入所有必需的回调到 [DraftComposer]。
 */
class MediaServerAppearanceContent(
    private val activity: MediaServerAppearanceActivity,
) {

    /**
     * Composable 入口，渲染完整的服务器外观编辑界面。
     *
     * 服务器列表尚未加载时不渲染任何内容；找不到当前服务器时只启动一个副作用；
     * 否则用 [DraftComposer.PostEditorScreen] 展示实际内容，并将所有交互操作
     * 转发到 [MediaServerAppearanceActivity]。
     */
    @Composable
    operator fun invoke() {
        val currentActivity = activity
        val loadingFlag = (currentActivity.mediaViewModel.value as SourcesViewModel).sources
        // Seeding with the LiveData's current value means an already loaded list is not treated as
        // null on the first frame.
        val loadingCount by loadingFlag.observeAsState(loadingFlag.value)
        val serverInfos by (currentActivity.firstLazy.value as MediaSourceService).mediaFolders.collectAsState()
        val lazy2 = currentActivity.registryViewModel
        val serverRegistry by (lazy2.value as MediaServerOverviewCache).statusFlow.collectAsState()
        val key by (lazy2.value as MediaServerOverviewCache).overviewsFlow.collectAsState()
        val count = loadingCount
        // A null value means sources are not loaded yet, so nothing is drawn.
        if (count != null) {
            val context = LocalContext.current
            val info = serverInfos
            val svr = serverRegistry
            val k = key
            // Keyed on all four inputs, so cards are rebuilt only when one of them changes;
            // context is not a key.
            val serverState = remember(count, info, svr, k) {
                val list = ServerCardBuilder.buildServerCards(context, count, info, svr, k)
                // Gives null when no card has the requested id.
                list.firstOrNull { it.serverId == currentActivity.thirdLazy.value }
            }
            if (serverState == null) {
                // Finishing happens inside an effect, not during composition, and runs once for
                // this branch.
                LaunchedEffect(Unit) {
                    currentActivity.finish()
                }
            } else {
                // The Unit key means the appearance loads only once, even if serverState later
                // changes.
                LaunchedEffect(Unit) {
                    MediaServerAppearanceActivity.loadAppearance(currentActivity, serverState)
                }
                // The draft in the view model wins, then the server's saved appearance, then a
                // default AppearanceState.
                val appearance = currentActivity.appearanceViewModel.appearance.value ?: serverState.appearance ?: AppearanceState()
                val isSaving by currentActivity.appearanceViewModel.isSaving
                val hasUnsavedChanges by currentActivity.appearanceViewModel.hasUnsavedChanges
                // ChannelItemView captures this composition's server and appearance, so draft
                // edits start from the values shown here.
                app.ui.compose.DraftComposer.PostEditorScreen(
                    currentState = serverState,
                    appearance = appearance,
                    isSaving = isSaving,
                    hasUnsavedChanges = hasUnsavedChanges,
                    onSave = SourceHolder(0, currentActivity),
                    onReset = AppearanceResetAction(0, currentActivity),
                    onCancel = currentActivity::finish,
                    onUpdateDraft = ChannelItemView(currentActivity = currentActivity, server = serverState, appearance = appearance),
                )
            }
        }
    }
}

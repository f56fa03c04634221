/*
 * Fills the section wizard with an existing section's data when the activity has a sectionId, and
 * closes the page if that section cannot be loaded. invoke ignores its scope argument and only
 * runs load.
 */
package app.library.ui

import android.widget.Toast
import com.melrelio.app.R
import com.melrelio.app.ui.home.library.LibrarySectionCreateActivity
import kotlinx.coroutines.CoroutineScope

/** The name the activity launches it by. */
typealias SectionLoadCoroutine = LibrarySectionCreateActivitySectionLoadCoroutine

/**
 * LibrarySectionCreateActivity 编辑模式的异步加载 coroutine。
 *
 * 读取已有媒体库，回填媒体类型、名称和文件夹；找不到时提示并关闭页面。
 */
class LibrarySectionCreateActivitySectionLoadCoroutine(
    private val activity: LibrarySectionCreateActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = load()

    /**
     * load
     *
     * 没有 sectionId 时直接返回；加载完成后刷新文件夹列表和步骤界面。
     */
    suspend fun load() {
        val service = activity.libraryScrapeService
        val id = activity.sectionId ?: return
        val detail = service.loadAsync(id)

        if (detail == null) {
            Toast.makeText(activity, R.string.ham_hub_section_not_found, Toast.LENGTH_SHORT).show()
            activity.finish()
            return
        }

        activity.mediaType = detail.section.mediaType
        activity.binding.etSectionName.setText(detail.section.name)
        // The list is cleared before the folders are added, so a repeated load replaces the
        // folders instead of duplicating them.
        activity.selectedFolders.clear()
        activity.selectedFolders.addAll(detail.folders)
        activity.refreshSelectedFolders()
        // The folder list and step UI are refreshed last, so the views show the values just set.
        activity.updateStepUi()
    }
}

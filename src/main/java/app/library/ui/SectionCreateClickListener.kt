/*
 * Drives the create or edit section wizard from one button. Before the last step, a click only
 * advances the step. At the last step it saves the section off the main thread, queues a scan and
 * finishes the page. The listener reads and writes the activity's step, isLoading, sectionId,
 * mediaType, selectedFolders and name field, so these must be set up before clicks arrive.
 */
package app.library.ui

import android.app.Activity
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.melrelio.app.R
import com.melrelio.app.ui.home.library.LibrarySectionCreateActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The name the activity sets it by. */
typealias SectionCreateClickListener = LibrarySectionCreateActivitySectionCreateClickListener

/**
 * LibrarySectionCreateActivity 的按钮点击监听。
 *
 * 前两步只更新本页步骤；最后一步保存媒体库（新建或更新），随后提交该媒体库的扫描并结束页面。
 */
class LibrarySectionCreateActivitySectionCreateClickListener(
    private val activity: LibrarySectionCreateActivity
) : View.OnClickListener {
    /**
     * onClick
     *
     * 前两步进入下一步；第三步保存媒体库，成功后 finish。
     */
    override fun onClick(p0: View?) {
        if (activity.step < 2) {
            activity.step += 1
            activity.updateStepUi()
            return
        }

        // isLoading guards against double taps: a click while a save is in flight returns without
        // starting another.
        if (activity.isLoading) {
            return
        }

        activity.isLoading = true
        activity.updateSaveButton()
        // A null text becomes an empty name.
        val name = activity.binding.etSectionName.text?.toString().orEmpty()
        activity.lifecycleScope.launch {
            // runCatching sends any exception from either IO call or from launching the scan to
            // the onFailure branch.
            runCatching {
                val saved = if (activity.sectionId == null) {
                    val service = activity.libraryScrapeService
                    val mediaType = activity.mediaType
                    // The folders are copied on the main thread before switching to IO, so the
                    // background call never reads the activity's mutable collection.
                    val selectedFolders = activity.selectedFolders.toList()
                    withContext(Dispatchers.IO) {
                        service.createLibrarySection(name, mediaType, selectedFolders)
                    }
                } else {
                    val service = activity.libraryScrapeService
                    val sectionId = activity.sectionId!!
                    val selectedFolders = activity.selectedFolders.toList()
                    withContext(Dispatchers.IO) {
                        service.updateLibrarySection(sectionId, name, selectedFolders)
                    }
                }
                // 扫描在服务自己的作用域里进行，不随本页面结束而取消
                val scanService = activity.libraryScrapeService
                // The scan is launched and not awaited, so saved is returned and the page finishes
                // without waiting for the scan.
                scanService.scope.launch { scanService.enqueueSectionScan(saved.id) }
                saved
            }
                .onSuccess {
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }
                .onFailure { error ->
                    activity.isLoading = false
                    // With isLoading cleared, refreshing the button lets the user retry. The toast
                    // falls back to a fixed string when the error has no message.
                    activity.updateSaveButton()
                    Toast.makeText(activity, error.message ?: activity.getString(R.string.ham_hub_section_save_failed), Toast.LENGTH_SHORT).show()
                }
        }
    }
}

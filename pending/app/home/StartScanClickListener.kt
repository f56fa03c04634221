/*
 * Starts the picker's folder-selection coroutine in its lifecycle scope and stores the Job. A
 * second tap while that job is active is therefore ignored.
 */
package app.home

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.melrelio.app.ui.home.library.LibraryFolderPickerActivity
import kotlinx.coroutines.launch

/**
 * 有选中的文件夹且没有正在运行的任务时,启动新的协程任务。
 */
class StartScanClickListener(
    private val picker: LibraryFolderPickerActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        // With no selections the tap does nothing.
        if (picker.selections.isEmpty()) return
        val existingJob = picker.navigationJob
        if (existingJob != null && existingJob.isActive) return
        picker.navigationJob = picker.lifecycleScope.launch(block = SelectFoldersLambda(picker, null))
    }
}

/*
 * Handles a tap in a cloud file's option dialog by matching the tapped label against localized
 * strings and starting the matching action. Creating a library opens LibrarySectionCreateActivity
 * with a draft folder built from the selected item and its player source. Background playback,
 * remote deletion, the rename entry and batch download each launch a coroutine block in the
 * fragment's view lifecycle scope. A label that matches no branch does nothing.
 */
package app.cloud.files

import android.content.DialogInterface
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import app.aliyun.AliyunFileWrapper
import app.aliyun.EvvanorFileWrapper
import app.aliyun.LibrarySectionDraftFolder
import app.aliyun.MediaFile
import app.aliyun.Yun115FileWrapper
import app.library.scan.LibraryScanRepository
import app.res.FeedbackUtils
import com.melrelio.app.R
import com.melrelio.app.ui.home.cloud.CloudStorageFileFragment
import com.melrelio.app.ui.home.library.LibrarySectionCreateActivity
import kotlinx.coroutines.launch

/**
 * options must hold the same labels, in the same order, as the dialog shows, because the tapped
 * position indexes straight into this list.
 */
class CloudFileMenuListener(
    private val options: ArrayList<String>,
    private val fragment: CloudStorageFileFragment,
    private val selectedItem: MediaFile,
    private val actions: LibraryScanRepository
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // which is the tapped position; an index outside options throws IndexOutOfBoundsException
        // before any branch runs.
        val selectedOption = options[which]
        // Labels are compared with strings resolved at click time, so options must be built from
        // the same resources in the same locale; if two branches share a label, the first one
        // wins.
        when {
            // 创建媒体库
            selectedOption == FeedbackUtils.getLocalizedString(R.string.action_create_library) -> {
                // 启动创建媒体库 Activity，传递当前云盘信息
                val intent = Intent(fragment.requireContext(), LibrarySectionCreateActivity::class.java)
                val source = selectedItem.playerSource
                // 根据文件类型确定目录标识；Aliyun 使用 "driveId+fileId"
                val folderId = when (selectedItem) {
                    is AliyunFileWrapper -> "${selectedItem.aliyunFile.driveId}+${selectedItem.aliyunFile.fileId}"
                    is Yun115FileWrapper -> selectedItem.yun115File.fileId
                    is EvvanorFileWrapper -> selectedItem.evvanorFile.fileId
                    else -> selectedItem.path2
                }

                // Putting a custom object in an Intent extra requires it to be Parcelable or
                // Serializable; the create screen receives this folder under
                // "extra_preselected_folder".
                intent.putExtra("extra_preselected_folder",
                    LibrarySectionDraftFolder(
                        sourceId = source.id,
                        sourceName = source.name ?: source.type,
                        sourceType = source.type,
                        folderId = folderId,
                        folderName = selectedItem.name,
                        folderPath = selectedItem.absolutePath
                    )
                )
                fragment.startActivity(intent)
            }
            // 后台打开播放
            selectedOption == FeedbackUtils.getLocalizedString(R.string.action_open_playback_in_background) -> {
                // The job runs in the view lifecycle scope, so it is cancelled when the fragment's
                // view is destroyed, not when the fragment itself goes away.
                fragment.viewLifecycleOwner.lifecycleScope.launch(
                    block = BackgroundTaskCoroutine(selectedItem, actions, fragment)
                )
            }
            // 删除远程文件
            selectedOption == FeedbackUtils.getLocalizedString(R.string.delete_remote_file) -> {
                fragment.viewLifecycleOwner.lifecycleScope.launch(
                    block = DeleteFileCoroutine(selectedItem, actions, fragment)
                )
            }
            // 更多操作
            selectedOption == FeedbackUtils.getLocalizedString(R.string.more_actions) -> {
            }
            // 返回首页
            selectedOption == FeedbackUtils.getLocalizedString(R.string.go_home) -> {
            }
            // 重命名
            selectedOption == FeedbackUtils.getLocalizedString(R.string.rename) -> {
                fragment.viewLifecycleOwner.lifecycleScope.launch(
                    block = DownloadToastLambda(selectedItem, fragment)
                )
            }
            selectedOption == FeedbackUtils.getLocalizedString(R.string.batch_download) -> {
                // The batch download block gets only the item and the fragment, not the scan
                // repository.
                fragment.viewLifecycleOwner.lifecycleScope.launch(
                    block = DownloadFilesCoroutine(selectedItem, fragment)
                )
            }
        }
    }
}

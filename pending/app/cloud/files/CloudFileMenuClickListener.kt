/*
 * Handles a tap in a cloud file's dialog by looking up the tapped label in the same list that
 * filled the dialog and comparing it with localized menu strings. The add-to-library label builds
 * a draft folder from the file's player source and opens the section creation screen with it. The
 * cache-to-local, delete-cache, download and copy labels each launch their task in the fragment's
 * view lifecycle scope. Each of these branches returns once it has run, so the remaining labels
 * are not compared.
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
import com.melrelio.app.ui.home.cloud.CloudStorageFragment
import com.melrelio.app.ui.home.library.LibrarySectionCreateActivity
import kotlinx.coroutines.launch

/**
 * 文件菜单点击监听器
 */
class CloudFileMenuClickListener(
        private val items: ArrayList<String>,
        private val fragment: CloudStorageFragment,
        private val file: MediaFile,
        private val manager: LibraryScanRepository
) : DialogInterface.OnClickListener {

    /**
     * The index comes from the dialog. It is valid only because this list is the one the dialog
     * was built from; an index outside the list throws IndexOutOfBoundsException.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val item = items[which]

        // 处理添加到媒体库
        if (item == FeedbackUtils.getLocalizedString(R.string.menu_add_library)) {
            val context = fragment.requireContext()
            // The folder stable id depends on the wrapper type. Aliyun joins driveId and fileId
            // with "+", so drive "d1" and file "f9" give "d1+f9". The 115 and Evvanor wrappers use
            // their file id, and all other files use path2.
            val playerSource = file.playerSource
            // The source name falls back to the source type, so an unnamed source still gets a
            // label. The absolute path is the file's flag.
            val preselected = LibrarySectionDraftFolder(
                sourceId = playerSource.id,
                sourceName = playerSource.name ?: playerSource.type,
                sourceType = playerSource.type,
                folderStableId = when (file) {
                    is AliyunFileWrapper -> 
                        "${file.aliyunFile.driveId}+${file.aliyunFile.fileId}"
                    is Yun115FileWrapper -> 
                        file.yun115File.fileId
                    is EvvanorFileWrapper -> 
                        file.evvanorFile.fileId
                    else -> file.path2
                },
                name = file.getName(),
                absolutePath = file.flag
            )
            val intent = Intent(
                context,
                LibrarySectionCreateActivity::class.java
            )
            // The draft travels under this exact key, and the creation screen must read it back
            // with the same key.
            intent.putExtra("extra_preselected_folder", preselected)
            fragment.startActivity(intent)
            return
        }

        // 处理缓存到本地
        if (item == FeedbackUtils.getLocalizedString(R.string.menu_cache_to_local)) {
            // The view lifecycle scope cancels the task when the fragment's view is destroyed, so
            // a task still running when the user leaves the screen does not outlive the view.
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                CacheClearTask(file, manager, fragment).execute(Unit)
            }
            return
        }

        // 处理删除缓存
        if (item == FeedbackUtils.getLocalizedString(R.string.menu_delete_cache)) {
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                CloudDeleteAction(file, manager, fragment).execute(Unit)
            }
            return
        }

        // 处理分享
        if (item == FeedbackUtils.getLocalizedString(R.string.cloud_menu_share)) {
            return
        }

        // 处理重命名
        if (item == FeedbackUtils.getLocalizedString(R.string.cloud_menu_rename)) {
            return
        }

        // 处理下载
        if (item == FeedbackUtils.getLocalizedString(R.string.cloud_menu_download)) {
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                DownloadFileJob(file, fragment).execute()
            }
            return
        }

        // 处理复制
        if (item == FeedbackUtils.getLocalizedString(R.string.cloud_menu_copy)) {
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                CloudCopyAction(file, fragment).execute(Unit)
            }
        }
    }
}

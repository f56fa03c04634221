/*
 * For kind 0 it casts the argument to a media file and the target to the cloud fragment. A folder
 * tap does nothing when no source is selected, and a file that is neither a folder nor a video is
 * ignored. Other kinds pass a list to CoreTextFieldSemanticsModifierNode.j and return its result.
 */
package app.cloud.files

import android.content.Intent
import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode
import app.aliyun.MediaFile
import app.aliyun.SmbFileWrapper
import com.melrelio.app.service.smb.SmbProxyService
import com.melrelio.app.ui.home.cloud.CloudStorageFileActivity
import com.melrelio.app.ui.home.cloud.CloudStorageFragment
import com.melrelio.app.ui.player.PlayerActivity

/**
 * 클라우드 파일 클릭 처리: 폴더는 파일 목록 화면을 열고, 동영상은 플레이어로 재생합니다.
 */
class CloudFileOpener(val kind: Int, val target: Any) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val file = p1 as MediaFile
            val fragment = target as CloudStorageFragment
            if (file.isFolder) {
                fragment.selectedSource?.let { source ->
                    CloudStorageFileActivity.openFolder(fragment.requireContext(), source, file)
                }
            } else if (file.isVideo) {
                val context = fragment.requireContext()
                val fileName = file.getName()
                // SMB files start the proxy service first, before the player activity is launched.
                if (file is SmbFileWrapper) {
                    SmbProxyService.startProxyService(context)
                }
                val intent = Intent(context, PlayerActivity::class.java).apply {
                    putExtra("extra_cloud_file", file)
                    // The title extra is set only when the file has a name, so the player may
                    // receive no title.
                    fileName?.let { putExtra("extra_title", it) }
                }
                context.startActivity(intent)
            }
            Unit
        }
        else -> CoreTextFieldSemanticsModifierNode.j(target as CoreTextFieldSemanticsModifierNode, p1 as List<*>)
    }
}

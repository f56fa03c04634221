package app.smb

import android.net.Uri
import app.aliyun.SmbFileWrapper

/**
 * 负责构建播放用的 SMB URL。
 */
class SmbUrlBuilder(
    private val file: SmbFileWrapper,
    private val session: SmbSessionManager
) {
    fun buildUrl(): String? {
        // Directories have no playable URL.
        if (file.isDirectory) return null
        val username = session.config.username.orEmpty()
        val password = session.config.password.orEmpty()

        // The password is included only together with a username.
        val auth = if (username.isNotEmpty()) {
            if (password.isNotEmpty()) "${Uri.encode(username)}:${Uri.encode(password)}@" else "${Uri.encode(username)}@"
        } else {
            ""
        }

        val port = if (session.config.port != 445) ":${session.config.port}" else ""
        val host = session.config.host
        val path = Uri.encode(file.absolutePath, "/")
        return "smb://$auth$host$port/$path"
    }
}

/*
 * Describes one entry of a WebDAV listing and derives display data from it. fileExtension feeds
 * each is… check, and formattedSize wraps the private size formatter; directories never get an
 * extension or a type.
 */
package com.melrelio.app.service.webdav

import java.util.Date
import java.util.Locale

data class WebdavFile(
    val name: String,
    val path: String,
    val href: String,
    val isDirectory: Boolean,
    val size: Long?, // 字节
    val creationDate: Date?,
    val modificationDate: Date?,
    val contentType: String?
) {
    /**
     * Takes the lowercase text after the last dot, so "Movie.Part1.MKV" gives "mkv". A leading
     * dot, as in ".profile", gives null, and a trailing dot gives an empty extension.
     */
    val fileExtension: String? get() {
        if (isDirectory) return null

        // 查找最后一个点的位置
        val dotIndex = name.lastIndexOf('.')

        // 如果找到点并且不是文件名的开头
        if (dotIndex > 0) {
            // 获取点后面的所有内容作为扩展名
            return name.substring(dotIndex + 1).lowercase(Locale.ROOT)
        }

        return null // 没有扩展名
    }

    /**
     * 格式化文件大小为易读的字符串
     */
    val formattedSize: String? get() {
        return size?.let { formatFileSize(it) }
    }

    /**
     * 格式化文件大小为易读的字符串
     */
    private fun formatFileSize(bytes: Long): String {
        // Each step divides by 1024 and stops at the first unit below 1024: 1536 bytes gives kb =
        // 1.5, shown as "1.5 KB". String.format uses the default locale, so the decimal separator
        // follows the device.
        if (bytes < 1024) return "$bytes B"
        val kb = bytes / 1024.0
        if (kb < 1024) return String.format("%.1f KB", kb)
        val mb = kb / 1024.0
        if (mb < 1024) return String.format("%.1f MB", mb)
        val gb = mb / 1024.0
        return String.format("%.1f GB", gb)
    }

    /**
     * A null extension is never in the set, so files without an extension give false.
     */
    fun isVideo(): Boolean {
        if (isDirectory) return false
        return fileExtension in setOf(
            "mp4", "avi", "mov", "wmv", "mkv", "flv",
            "mpeg", "mpg", "rmvb", "webm", "3gp", "asf",
            "vob", "ogg", "ts", "m4v", "swf", "divx",
            "xvid", "h264", "hevc", "h265", "iso"
        )
    }

    fun isMusic(): Boolean {
        if (isDirectory) return false
        // "ogg" is also in the video set, so an .ogg file passes both isVideo and isMusic.
        return fileExtension in setOf(
            "mp3", "wav", "aac", "flac", "m4a", "wma", "ogg"
        )
    }

    fun isImage(): Boolean {
        if (isDirectory) return false
        return fileExtension in setOf(
            "jpg", "jpeg", "png", "gif", "bmp", "webp", "svg", "ico"
        )
    }

    fun isDoc(): Boolean {
        if (isDirectory) return false
        return fileExtension in setOf(
            "txt", "srt", "ass", "ssa", "vtt", "pdf",
            "doc", "docx"
        )
    }
}

package com.melrelio.app.service.yun115

import java.util.Locale

// -------------------------------------------------------------------------
// 数据模型：115 文件项
// -------------------------------------------------------------------------
@kotlinx.parcelize.Parcelize
data class Yun115File(
    @com.google.gson.annotations.SerializedName("fid") val fid: String,
    @com.google.gson.annotations.SerializedName("aid") val aid: String = "1",
    @com.google.gson.annotations.SerializedName("pid") val pid: String = "0",
    @com.google.gson.annotations.SerializedName("fc") val fc: String = "0",
    @com.google.gson.annotations.SerializedName("fn") val fn: String,
    @com.google.gson.annotations.SerializedName("fco") val fco: String? = null,
    @com.google.gson.annotations.SerializedName("ism") val ism: String = "0",
    @com.google.gson.annotations.SerializedName("isp") val isp: Int = 0,
    @com.google.gson.annotations.SerializedName("pc") val pc: String? = null,
    @com.google.gson.annotations.SerializedName("upt") val upt: String = "",
    @com.google.gson.annotations.SerializedName("uet") val uet: String = "",
    @com.google.gson.annotations.SerializedName("uppt") val uppt: String = "",
    @com.google.gson.annotations.SerializedName("isv") val isv: Int = 0,
    @com.google.gson.annotations.SerializedName("s") val s: Long? = null,
    // Custom fields for Player
    var playerSourceId: String? = null,
    var absolutePath: String? = null
) : android.os.Parcelable {

    /**
     * Folder detection rests only on fc being "0"; since fc defaults to "0", an entry built
     * without an explicit fc counts as a folder.
     */
    fun isFolder(): Boolean = fc == "0"

    fun getFileExtension(): String? {
        // Takes the text after the last dot, so "a.tar.gz" gives "gz", while "movie" (no dot) and
        // "name." (trailing dot) both give an empty string and end up as null.
        val extension = fn.substringAfterLast('.', "")
        return if (extension.isNotEmpty()) extension else null
    }

    fun isVideo(): Boolean {
        // A server-side video flag of 1 wins outright; any other isv value falls through to the
        // name check.
        if (isv == 1) return true
        // ISO images and .strm links are treated as video even when the server does not flag them
        val name = fn.lowercase(Locale.ROOT)
        return name.endsWith(".iso") || name.endsWith(".strm")
    }

    /**
     * Matching is on the lowercased text after the last dot, so "Song.FLAC" matches, and a name
     * without a dot yields an empty extension that matches nothing.
     */
    fun isMusic(): Boolean =
        listOf("mp3", "flac", "wav", "aac", "ogg", "wma", "m4a", "ape", "dsd", "dsf")
            .contains(fn.substringAfterLast('.', "").lowercase(Locale.ROOT))

    /**
     * Uses the same lowercased last-dot extension rule as isMusic, against a list of image and
     * camera raw formats.
     */
    fun isImage(): Boolean {
        return listOf(
            "jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "heif", "tiff", "tif", "svg",
            "ico", "raw", "cr2", "nef", "arw", "dng"
        ).contains(fn.substringAfterLast('.', "").lowercase(Locale.ROOT))
    }

    fun isDoc(): Boolean =
        listOf("doc", "docx", "pdf", "txt", "xls", "xlsx", "ppt", "pptx")
            .contains(fn.substringAfterLast('.', "").lowercase(Locale.ROOT))

    /**
     * Returns null when the size is missing, zero or negative, so callers can hide the size
     * entirely.
     */
    fun getFormattedSize(): String? {
        val size = s ?: return null
        if (size <= 0) return null
        // Thresholds use binary units, checked largest first: 1536 gives "1.5KB", 1048576 gives
        // "1.0MB", and 500 gives "500B"; String.format uses the default locale, so the decimal
        // mark can vary.
        return when {
            size >= (1024 * 1024 * 1024) -> String.format("%.1fGB", size.toDouble() / (1024 * 1024 * 1024))
            size >= (1024 * 1024) -> String.format("%.1fMB", size.toDouble() / (1024 * 1024))
            size >= 1024 -> String.format("%.1fKB", size.toDouble() / 1024)
            else -> "${size}B"
        }
    }

    companion object {
        /**
         * The root entry uses fid "##root" and fc "0", so isFolder() is true for it, and it sets
         * absolutePath rather than leaving it null.
         */
        fun createRoot(playerSourceId: String) = Yun115File(
            fid = "##root",
            aid = "1",
            pid = "0",
            fc = "0",
            fn = "全部文件",
            playerSourceId = playerSourceId,
            absolutePath = ""
        )

        /** The same entry as listed by the yun115 client. */
        fun from(f: yun115.Yun115File) = Yun115File(
            f.fid, f.aid, f.pid, f.fc, f.fn, f.fco, f.ism, f.isp, f.pc, f.upt, f.uet, f.uppt, f.isv, f.s,
            f.playerSourceId, f.absolutePath
        )
    }
}

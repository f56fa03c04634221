/*
 * Finds a statement's result column by name, also accepting a backtick-quoted column name. When
 * nothing matches, it throws with the list of available columns. StatementUtils exposes that
 * lookup to Java callers, builds a Baidu pan client when a source's token JSON parses, and picks a
 * player option id for a given file index and resolution.
 */
package app.aliyun

import baidu.api.BaiduPanApiClient
import android.content.Context
import androidx.sqlite.SQLiteStatement
import app.media.VideoResolution
import app.model.PlayerSource
import baidu.api.BaiduYunAccessToken
import baidu.api.BaiduYunFile
import com.google.gson.Gson
import com.melrelio.app.ui.player.PlayerPlayableResourceOption

/**
 * Tries the exact name first, then the name wrapped in backticks, so "id" also matches a column
 * named "`id`". It returns -1 when neither is found.
 */
fun SQLiteStatement.columnIndexOf(name: String): Int =
    columnIndexOfCommon(name).takeIf { it >= 0 }
        ?: columnIndexOfCommon("`$name`").takeIf { it >= 0 }
        ?: -1


/**
 * Scans columns in order and returns the first case-sensitive match.
 */
fun SQLiteStatement.columnIndexOfCommon(name: String): Int {
    for (i in 0 until getColumnCount()) {
        if (name == getColumnName(i)) {
            return i
        }
    }
    return -1
}

fun getColumnIndexOrThrow(stmt: SQLiteStatement, name: String): Int {
    val index = stmt.columnIndexOf(name)
    if (index >= 0) return index
    // Column names are collected only on failure, to make the error message useful.
    val columns = (0 until stmt.getColumnCount()).map { stmt.getColumnName(it) }
    throw IllegalArgumentException(
        "Column '$name' does not exist. Available columns: [${columns.joinToString()}]"
    )
}

object StatementUtils {

    /** The column lookup under the name its Java callers use. */
    @JvmStatic
    fun getColumnIndexOrThrow(stmt: SQLiteStatement, name: String): Int = app.aliyun.getColumnIndexOrThrow(stmt, name)

    /**
     * Returns null when parsing authToken throws or yields null. The token is only checked for
     * presence; the client itself is built from the source and context.
     */
    fun parseSourceFromJson(source: PlayerSource, context: Context): BaiduPanApiClient? {
        val token: BaiduYunAccessToken? = try {
            Gson().fromJson(source.authToken, BaiduYunAccessToken::class.java)
        } catch (e: Exception) {
            null
        }
        if (token == null) return null

        // Root directory entry: name "/", empty path
        val rootFile = BaiduYunFile(
            0L,
            "/",
            "",
            0L,
            null,
            null,
            null,
            null,
            1,
            0,
            null,
            null,
            null,
            null,
            source.id
        )

        return BaiduPanApiClient(source, context)
    }

    /**
     * Returns the id of the chosen option, or null. Options that need a session handoff are never
     * chosen.
     */
    internal fun pickBestOptionUrl(
        options: List<PlayerPlayableResourceOption>,
        fileIndex: Int,
        resolution: VideoResolution?,
    ): String? {
        val playable = options.filterNot(PlayerPlayableResourceOption::requiresSessionHandoff)
        if (playable.isEmpty()) return null

        val requestedResolutionId = resolution?.resolutionId
        if (!requestedResolutionId.isNullOrBlank()) {
            playable.firstOrNull {
                it.fileIndex == fileIndex &&
                    it.resolution.resolutionId == requestedResolutionId
            }?.let { return it.id }

            // An exact resolution match for the file wins. Failing that, STREAM_ORIGIN falls back
            // to ORIGIN, and any other id ending in "-stream" falls back to the same id without
            // that suffix.
            val fallbackResolutionId = when {
                requestedResolutionId == VideoResolution.STREAM_ORIGIN.resolutionId ->
                    VideoResolution.ORIGIN.resolutionId
                requestedResolutionId.endsWith("-stream") ->
                    requestedResolutionId.removeSuffix("-stream")
                else -> null
            }
            if (fallbackResolutionId != null) {
                playable.firstOrNull {
                    it.fileIndex == fileIndex &&
                        it.resolution.resolutionId == fallbackResolutionId
                }?.let { return it.id }
            }
        }

        // Used when no resolution matched or none was requested. It takes the file's option only
        // if that file has exactly one. Otherwise it takes the sole playable option, whatever its
        // file index. When there are several and none of these cases applies, it returns null.
        return playable
            .filter { it.fileIndex == fileIndex }
            .takeIf { it.size == 1 }
            ?.singleOrNull()
            ?.id
            ?: playable.singleOrNull()?.id
    }
}

package app.browse.model

import app.model.PlayerSource
import android.content.Intent
import app.baidu.yun.BaiduYunAccessToken
import app.baidu.yun.BaiduYunFile
import app.data.model.LibrarySection
import app.feed.MediaSourceType
import com.google.gson.Gson
import com.melrelio.app.ui.mediaserver.MediaVideoListActivity
import com.melrelio.app.data.model.MediaFolder

/**
 * Helper function to create an intent for viewing media on a specific folder
 */
fun createVideoListIntent(
    context: android.content.Context,
    section: LibrarySection,
    mediaFolder: MediaFolder
): Intent {
    return Intent(context, MediaVideoListActivity::class.java).apply {
        putExtra("extra_list_mode", MediaSourceType.SECTION)
        putExtra("extra_section", section)
        putExtra("extra_media_folder", mediaFolder)
    }
}

/**
 * Helper function to parse player source from string
 */
fun parseMediaSource(
    source: PlayerSource,
    context: android.content.Context
): MediaSourceResult? {
    // A parse exception or a null parse result both make the whole result null.
    val accessToken = try {
        Gson().fromJson(source.authToken, BaiduYunAccessToken::class.java)
    } catch (e: Exception) {
        null
    } ?: return null
    
    // Only "/" and source.id are meaningful here; the other positional arguments are fixed zeros,
    // empties or nulls.
    val mediaSource = BaiduYunFile(
        0L, "/", "", 0L, null, null, null, null, 1, 0, null, null, null, null, source.id
    )
    
    return MediaSourceResult(mediaSource, source)
}

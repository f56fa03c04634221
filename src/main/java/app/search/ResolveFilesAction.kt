/*
 * Searches one player source's cloud storage for a keyword and returns up to 30 matching files.
 * The source type picks the client: aliyun searches each of its drives, 115 and baidu run a single
 * search, and any other type returns an empty list at once. Network searches run on the IO
 * dispatcher; results are wrapped with their source, filtered and sorted before the cut.
 */
package app.search

import app.model.PlayerSource
import app.aliyun2.GarroFenClient
import app.aliyun2.AliyunFileItem
import app.aliyun2.AliyunSearchLambda
import android.app.Application
import baidu.api.BaiduPanApiClient
import app.baidu.yun.searchFiles
import app.browse.model.CloudFile
import app.browse.model.CloudFileWrapper
import app.browse.model.MediaSourceResult
import app.browse.model.Yun115FileWrapper
import app.catalog2.MediaDetailCallbacks
import app.home.RouteDispatcher
import yun115.Yun115PanApiClient
import yun115.Yun115SearchLambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ResolveFilesAction(private val source: PlayerSource, private val context: Application, private val keyword: String) {
    suspend operator fun invoke(): List<CloudFile> {
        val list: List<CloudFile> = when (source.type) {
            "aliyun" -> {
                val client = GarroFenClient(source, context.applicationContext)
                val driveInfo = client.fetchDriveInfo()
                // Default and resource drives, without blanks or duplicates, in sorted order; the
                // backup drive is searched only when neither remains.
                var ids = listOfNotNull(driveInfo.defaultDriveId, driveInfo.resourceDriveId).filter { it.isNotEmpty() }.distinct().sorted()
                if (ids.isEmpty()) ids = listOfNotNull(driveInfo.backupDriveId?.takeIf { it.isNotEmpty() })
                // With no usable drive at all the search fails with ApiException rather than
                // returning empty.
                if (ids.isEmpty()) throw ApiException("aliyun: no drive")
                val found = mutableListOf<AliyunFileItem>()
                for (driveId in ids) {
                    val result = withContext(Dispatchers.IO) { AliyunSearchLambda(client, driveId, keyword).invoke() }
                    found.addAll(result)
                }
                // Each file's copy records the source id as its playerSourceURL before wrapping.
                found.map { file -> CloudFileWrapper(file.copy(playerSourceURL = source.id), source) }
            }
            "115" -> {
                val client = Yun115PanApiClient(source, context.applicationContext)
                val result = withContext(Dispatchers.IO) { Yun115SearchLambda(client, keyword).invoke() }
                result.map { file -> Yun115FileWrapper(file, source) }
            }
            "baidu" -> {
                val client = BaiduPanApiClient(source, context.applicationContext)
                val result = withContext(Dispatchers.IO) { client.searchFiles(keyword) }
                result.map { file -> MediaSourceResult(file, source) }
            }
            else -> return emptyList()
        }
        val descSelector = MediaDetailCallbacks(1)
        val lambdaSelector = RouteDispatcher(1, keyword)
        val filtered =  mutableListOf<CloudFile>()
        for (file in list) {
            val name = file.name
            // skip nameless and hidden entries
            if (name.length > 0 && !name.startsWith(".")) filtered.add(file)
        }
        // Sorting uses the keyword-built selector; only the first 30 after sorting are kept, so 45
        // visible files yield 30.
        return filtered.sortedWith(KeySelectorComparator(lambdaSelector)).take(30)
    }
}

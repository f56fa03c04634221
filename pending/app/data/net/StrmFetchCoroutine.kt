/*
 * Downloads a strm text file and returns its first non-blank line that does not start with '#'.
 * That line must also pass the repository's URL check.
 */
package app.data.net

import kotlinx.coroutines.CoroutineScope
import okhttp3.Request

internal class StrmFetchCoroutine(
	private val urlStr: String,
	private val repo: StrmRepository,
) : suspend CoroutineScope.() -> String {

	override suspend fun invoke(p1: CoroutineScope): String {
		val request = Request.Builder()
			.url(urlStr)
			.get()
			.build()
		val client = StrmRepository.client.value
		// use closes the response on every path, including each of the throws below.
		client.newCall(request).execute().use { response ->
			if (!response.isSuccessful) {
				throw IllegalStateException("光鸭云盘 strm 文件读取失败: HTTP ${response.code}")
			}
			val text = response.body?.string().orEmpty()
			// Lines are trimmed before testing. For example, a body of "#EXTM3U", "", "  x.mp4 "
			// yields "x.mp4".
			val playableUrl = text.lineSequence()
				.map { it.trim() }
				.firstOrNull { it.isNotBlank() && !it.startsWith("#") }
				?: throw IllegalStateException("strm 文件内容为空")
			if (!repo.isValidUrl(playableUrl)) {
				throw IllegalStateException("strm 文件内容不是有效地址")
			}
			return playableUrl
		}
	}
}

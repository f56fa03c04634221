/*
 * Resolves a person's TMDB ID through an EmbyClient. It returns early for unsupported sources,
 * sends a ProviderIds-only items query, picks the matching item from the parsed response and hands
 * that item's provider ids to tmdbIdFrom.
 */
package app.data.model

import app.emby.EmbyClient
import app.emby.EmbyItemsResult
import com.melrelio.app.service.MediaSourceType

/** 查询单个演职人员的 TMDB ID：请求 Items 接口，从 ProviderIds 中读取 TMDB Key。 */
internal suspend fun EmbyClient.lookupPersonTmdbId(itemId: String): String? {
    // FEINIU sources and blank ids return null without any request, and a missing auth session
    // does the same.
    if (sourceType == MediaSourceType.FEINIU || itemId.isBlank()) return null
    val session = auth ?: return null

    // 使用轻量查询获取人物的外部数据源 ID，关闭图片与用户数据减少响应体积。
    val query = mapOf(
        "Ids" to itemId,
        "Fields" to "ProviderIds",
        "EnableImages" to "false",
        "EnableUserData" to "false"
    )

    // isLegacy 的服务端直接请求 /Items，其余服务端请求 /Users/{userId}/Items。
    val itemsPath = if (ServerTypes.isLegacy(sourceType)) {
        "/Items"
    } else {
        userPath("/Users/${session.session.userId}/Items")
    }

    // 仅在直接请求 /Items 时把用户 ID 交给查询参数构建。
    val userId = if (ServerTypes.isLegacy(sourceType)) {
        session.session.userId
    } else {
        null
    }

    val response = request(
        method = "GET",
        path = itemsPath,
        query = buildQuery(userId, query),
        action = "lookup person tmdb id"
    )

    // 优先按目标演职人员 ID 精确匹配，匹配失败时退化为返回首个条目。
    val items = gson.fromJson(response, EmbyItemsResult::class.java)?.items.orEmpty()
    val target = items.firstOrNull { it.id == itemId } ?: items.firstOrNull()

    return tmdbIdFrom(target?.providerIds)
}

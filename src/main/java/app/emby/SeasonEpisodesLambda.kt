/*
 * Fetches the episodes of one season of a series as a list.
 */
package app.emby

suspend fun EmbyClient.getSeasonEpisodes(seasonId: String, seriesId: String): List<EmbyEpisode> {
    val currentAuth = auth ?: throw Exception("Not authenticated")
    // Here UserId is always in the query parameters, and withUserId gets null, for every server
    // type.
    val params = mapOf(
        "UserId" to currentAuth.user.id,
        "SeasonId" to seasonId,
        "Fields" to "Overview,PrimaryImageAspectRatio,CommunityRating,CanDownload,ProviderIds,Path,UserData,RunTimeTicks,PremiereDate,BasicSyncInfo,CanDelete,MediaSources"
    )
    val url = buildApiPath("/Shows/$seriesId/Episodes")
    // The season is chosen by SeasonId, and the series by the path.
    val json = request("GET", url, withUserId(null, params), action = "get episodes")
    return gson.fromJson(json, EmbyEpisodeResult::class.java).items
}

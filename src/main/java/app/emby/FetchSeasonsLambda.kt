/*
 * A callable suspend object that fetches one series' seasons with a GET and returns the parsed
 * list, dropping the total count.
 */
package app.emby

class FetchSeasonsLambda(
    private val client: EmbyClient,
    private val seriesId: String,
) : suspend () -> List<EmbySeason> {
    override suspend fun invoke(): List<EmbySeason> {
        // Throws before any request when not logged in.
        val session = client.session ?: throw Exception("Not authenticated")
        val params = mapOf(
            "UserId" to session.user.id,
            "Fields" to "BasicSyncInfo,CanDelete,PrimaryImageAspectRatio,ProviderIds",
        )
        val response = client.request("GET", client.buildApiPath("/Shows/$seriesId/Seasons"), client.withUserId(null, params), null, "get seasons")
        return client.gson.fromJson(response, EmbySeasonResult::class.java).Items
    }
}

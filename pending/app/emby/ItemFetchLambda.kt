/*
 * Stores fixed fetch arguments so a caller supplies just one string, then forwards everything to
 * client.fetchItem.
 */
package app.emby

class ItemFetchLambda(private val client: EmbyClient, private val itemId: String, private val params: Map<String?, String?>, private val payload: Any?, private val serverId: String?) {
   suspend operator fun invoke(str: String?): Any? {
       return client.fetchItem(itemId, str, params, payload, serverId)
    }
}

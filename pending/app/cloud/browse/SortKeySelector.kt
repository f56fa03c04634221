/*
 * Key selector that returns a download entity's nullable sortKey.
 */
package app.cloud.browse

import app.model.MediaDownloadEntity

internal class SortKeySelector : Function1<MediaDownloadEntity, Any?> {
    override fun invoke(item: MediaDownloadEntity): Any? = item.sortKey
}

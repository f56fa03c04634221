package app.cloud.browse

import app.data.model.Models

/**
 * Returns the item's sortKey unchanged; the result type allows null.
 */
internal class SortKeySelector : Function1<Models.DownloadItem, Any?> {
    override fun invoke(item: Models.DownloadItem): Any? = item.sortKey
}

/*
 * Key selector that returns a download entity's nullable groupKey.
 */
package app.cloud.browse

import app.model.MediaDownloadEntity

internal class GroupKeySelector : Function1<MediaDownloadEntity, Any?> {
    override fun invoke(item: MediaDownloadEntity): Any? = item.groupKey
}

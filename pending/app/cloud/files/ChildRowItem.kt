/*
 * Wraps a DownloadItem inside a group; the key joins "child:", group id and item id.
 */
package app.cloud.files

import app.data.entity.DownloadItem
import app.ui.dispatch.KeyFormatter

class ChildRowItem(val item: DownloadItem, groupId: String) : RowItem(KeyFormatter.join("child:", groupId, ":", item.id))

/*
 * Wraps a MediaDownloadEntity inside a group; the key joins "child:", group id and item id.
 */
package app.cloud.files

import app.model.MediaDownloadEntity
import app.ui.dispatch.KeyFormatter

class ChildRowItem(val item: MediaDownloadEntity, groupId: String) : RowItem(KeyFormatter.join("child:", groupId, ":", item.id))

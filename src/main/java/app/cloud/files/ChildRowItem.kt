/*
 * Wraps a MediaDownloadEntity inside a group; the key joins "child:", group id and item id.
 */
package app.cloud.files

import app.model.MediaDownloadEntity

class ChildRowItem(val item: MediaDownloadEntity, groupId: String) : RowItem("child:" + groupId + ":" + item.fileId)

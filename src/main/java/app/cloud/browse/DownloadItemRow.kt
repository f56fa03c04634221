/*
 * Row for an ungrouped download, keyed as flat: followed by the fileId.
 */
package app.cloud.browse

import app.cloud.files.RowItem
import app.model.MediaDownloadEntity

internal class DownloadItemRow(val item: MediaDownloadEntity) : RowItem("flat:" + item.fileId)

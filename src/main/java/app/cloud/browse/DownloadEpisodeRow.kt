/*
 * Row for an episode download, keyed as child:groupId:fileId, for example child:g1:7.
 */
package app.cloud.browse

import app.cloud.files.RowItem
import app.model.MediaDownloadEntity

internal class DownloadEpisodeRow(val item: MediaDownloadEntity, groupId: String) : RowItem("child:" + groupId + ":" + item.fileId)

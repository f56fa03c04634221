package app.cloud.browse

import app.data.model.Models

/**
 * Example: group "g1" and item "42" give the key "child:g1:42".
 */
internal class DownloadEpisodeRow(val item: Models.DownloadItem, groupId: String) : DownloadItem("child:" + groupId + ":" + item.id)

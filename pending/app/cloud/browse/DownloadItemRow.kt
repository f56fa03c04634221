package app.cloud.browse

import app.data.model.Models

/**
 * The "flat:" prefix keeps this key apart from episode row keys.
 */
internal class DownloadItemRow(val item: Models.DownloadItem) : DownloadItem("flat:" + item.id)

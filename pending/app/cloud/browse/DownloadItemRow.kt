package app.cloud.browse

import app.model.MediaDownloadEntity

/**
 * The "flat:" prefix keeps this key apart from episode row keys.
 */
internal class DownloadItemRow(val item: MediaDownloadEntity) : MediaDownloadEntity("flat:" + item.id)

/*
 * Wraps one MediaDownloadEntity as a RowItem whose key joins "flat:" and the item id.
 */
package app.cloud.files

import app.model.MediaDownloadEntity
import app.util2.StringUtils

class FlatRowItem(val item: MediaDownloadEntity) : RowItem(StringUtils.concat("flat:", item.fileId))

/*
 * Wraps one DownloadItem as a RowItem whose key joins "flat:" and the item id.
 */
package app.cloud.files

import app.data.entity.DownloadItem
import app.util2.StringUtils

class FlatRowItem(val item: DownloadItem) : RowItem(StringUtils.concat("flat:", item.id))

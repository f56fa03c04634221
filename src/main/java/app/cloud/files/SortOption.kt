/*
 * Pairs a sort field with a direction, and data-class equality compares both.
 */
package app.cloud.files

import app.aliyun.SortField
import app.aliyun.SortOrder

data class SortOption(
    val field: SortField,
    val order: SortOrder
)

package app.ui.listeners2

import app.aliyun.SortField
import app.aliyun.SortOrder

/**
 * One entry of the cloud file list's sort choices: the field sorted by and its direction.
 */
data class HideEndAction(
    @JvmField val kind: SortField,
    @JvmField val order: SortOrder,
)

package app.ui.compose

import com.melrelio.app.data.model.MediaFolder
import app.data.model.AppearanceState
import app.media.MediaServerOverview
import app.data.model.ServerStatus
import app.mediasource.ui.MediaServerManageItem

/** 服务器卡片展示所需的状态。 */
data class MediaServerCardState(
    /** 对应的媒体源条目。 */
    val item: MediaServerManageItem,
    /** 所属文件夹（未找到时为 null）。 */
    val folder: MediaFolder?,
    /** 服务器名称。 */
    val name: String,
    /** 副标题标签（类型文本或设备名 + 服务器名）。 */
    val subtitle: String?,
    /** 副标题是否表示账户。 */
    val subtitleIsAccount: Boolean,
    /** 服务器运行状态。 */
    val status: ServerStatus,
    /** 概览信息。 */
    val overview: MediaServerOverview?,
    /** 外观设置。 */
    val appearance: AppearanceState?,
) {
    /** 服务器 ID：源 ID，有账户时附加 "#" 与账户标识。 */
    fun getServerId(): String {
        // For example, source id "abc" with account identifier "u1" gives "abc#u1", and without an
        // account the id is just "abc". This value is sent as "server_id" to the detail and
        // appearance screens.
        val source = item.source
        val account = item.plexResource
        return if (account != null) {
            "${source.id}#${account.identifier}"
        } else {
            source.id
        }
    }

    /** 获取源类型 */
    fun getSourceType(): String = item.source.type

    fun serverId(): String = getServerId()

    fun sourceType(): String = getSourceType()

    /** The source this card's server belongs to. */
    val source get() = item.source

    /** The server's counts and status details (also read as its latency line). */
    val info: MediaServerOverview? get() = overview
    val latency: MediaServerOverview? get() = overview

    /** The badge look the user chose for this server. */
    val address: AppearanceState? get() = appearance
}

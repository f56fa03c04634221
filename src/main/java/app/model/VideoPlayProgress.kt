package app.model

/**
 * 视频播放进度实体类
 * 用于存储各个视频的播放进度
 */
data class VideoPlayProgress(
    /**
     * 主键ID
     */
    val id: Long,

    /**
     * 文件唯一标识符
     */
    val fileId: String,

    /**
     * 所属数据源ID
     */
    val sourceId: String,

    /**
     * 播放资源的名称
     */
    val fileName: String,

    /**
     * 播放资源的路径
     */
    val filePath: String,

    /**
     * 上次播放的位置
     */
    val currentPosition: Long,

    /**
     * 视频总时长
     */
    val totalDuration: Long,

    /**
     * 播放百分比
     */
    val progressPercentage: Float,

    /**
     * 上次播放时间
     */
    val lastPlayTime: java.util.Date,

    /**
     * 文件大小
     */
    val fileSize: Long?,

    /**
     * 是否已看完
     */
    val isCompleted: Boolean
)

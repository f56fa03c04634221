/*
 * Interface for a single episode that can be passed in a Parcel, exposing its identity,
 * descriptive text, poster, progress values and the files it can be played from. Implementations
 * receive the playback position through the three methods that each take current and total values.
 */
package com.melrelio.app.service

import android.os.Parcelable

/**
 * 单集信息接口
 * 用于表示单集信息，包括ID、标题、概述、播放进度等
 *
 */
interface BaseEpisode : Parcelable {
    fun playableFiles(): List<BaseMediaFile>

    /**
     * 集ID
     */
    val episodeId: String

    val episodeNumber: Int

    /**
     * 集标题
     */
    val episodeTitle: String?

    /**
     * 集概述
     */
    val episodeOverview: String?

    /**
     * 集时长
     */
    val episodeDuration: Long?

    /**
     * 集海报URL
     */
    val episodePosterUrl: String?

    val episodeProgress: Pair<Double, Double>?

    /**
     * 播放进度
     */
    val progress: Double?

    /**
     * 是否已观看
     */
    val isWatched: Boolean

    /**
     * 播放暂停
     */
    fun setPlayPaused(current: Double, total: Double)

    /**
     * 播放停止
     */
    fun setPlayStopped(current: Double, total: Double)

    /**
     * 设置播放进度
     */
    fun setProgress(current: Double, total: Double)
    fun canDownload(): Boolean
}

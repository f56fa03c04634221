/*
 * Interface for a movie or TV item that can be passed in a Parcel, bundling display metadata,
 * cast, progress and favorite state with the files it can be played from. Playback reports flow
 * back through the pause, stop and progress methods as current and total values, and
 * toggleFavorite is a suspend call that returns a Boolean.
 */
package com.melrelio.app.service

import android.os.Parcelable

interface BaseMedia : Parcelable {
    val mediaName: String
    val posterUrl: String?
    val backdropUrl: String?
    val mediaOverview: String?
    val mediaScore: Double
    val mediaReleaseDate: String?
    val mediaGenres: List<String>?

    /**
     * 演员列表
     */
    val mediaActors: List<BaseActor>?

    /**
     * 播放进度
     */
    val progress: Double?

    /**
     * 是否为收藏
     */
    val isFavorite: Boolean

    /**
     * 是否为电影
     */
    val isMovie: Boolean

    /**
     * 是否为电视
     */
    val isTV: Boolean

    /**
     * 是否支持动作：喜欢
     */
    fun supportActionLike(): Boolean
    fun playableFiles(): List<BaseMediaFile>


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

    /**
     * 是否可以下载
     */
    fun mediaCanDownload(): Boolean

    /**
     * 切换喜欢状态
     */
    suspend fun toggleFavorite(): Boolean

}

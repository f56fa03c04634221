package com.ketch

/** Timeouts for the client Ketch builds when no OkHttpClient is set. */
data class DownloadConfig(
    val connectTimeOutInMs: Long = 10_000L,
    val readTimeOutInMs: Long = 10_000L,
)
